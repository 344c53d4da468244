package com.lorrorel.merchant.generated.callback;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Forwards a swipe-to-refresh to the binding that owns it, with the id of the source view.
 */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final Listener mListener;
    final int mSourceId;

    public RefreshListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onRefresh() {
        mListener.onRefreshCallback(mSourceId);
    }

    public interface Listener {
        void onRefreshCallback(int sourceId);
    }
}
