/*
 * Supplies a plain ListView as the view that can be pulled.
 */
package com.quaviro.fangarden.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PullToLoadListView extends PullToLoadBase<ListView> {

    public PullToLoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context) {
        return new ListView(context);
    }

    @Override
    protected boolean isReadyForPull() {
        ListView list = getRefreshableView();
        // Ready when the list is empty, or when its first item is shown with its top not above the
        // list's top padding, meaning the list is scrolled fully up.
        return list.getChildCount() == 0
                || (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
    }
}
