// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout.constant.SpinnerStyle), which Maven Central does not serve.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Scale
}
