// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): the handle a SmartRefreshLayout gives its
// header when the header is attached (the callers use no members of it).
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
}
