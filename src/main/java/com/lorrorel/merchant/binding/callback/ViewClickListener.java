package com.lorrorel.merchant.binding.callback;

import android.view.View;

/**
 * Forwards a click to the binding that owns it, with the id of the source view.
 */
public final class ViewClickListener implements View.OnClickListener {
    final ClickListener mListener;
    final int mSourceId;

    public ViewClickListener(ClickListener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        mListener.onClick(mSourceId, callbackArg_0);
    }

    public interface ClickListener {
        void onClick(int sourceId, View callbackArg_0);
    }
}
