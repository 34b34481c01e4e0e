// Stand-in for versionchecklib 2.x (com.allenliu.versionchecklib, not served): called when a forced update is
// not carried out.
package com.allenliu.versionchecklib.v2.callback;

public interface ForceUpdateListener {
    void onShouldForceUpdate();
}
