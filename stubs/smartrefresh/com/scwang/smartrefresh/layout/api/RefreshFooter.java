// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout.api.RefreshFooter), which Maven Central does not serve.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/**
 * The view shown at the bottom of the layout while a page is loading.
 */
public interface RefreshFooter {

    View getView();
}
