// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner, not served): makes one page holder (a CBPageAdapter.Holder) per banner page.
package com.bigkoo.convenientbanner;

public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
