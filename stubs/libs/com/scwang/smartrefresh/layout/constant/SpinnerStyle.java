// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): how a header moves while the content is pulled.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    /** The header slides down together with the content. */
    Translate
}
