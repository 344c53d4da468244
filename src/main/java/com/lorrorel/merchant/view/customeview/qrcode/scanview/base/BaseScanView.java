package com.lorrorel.merchant.view.customeview.qrcode.scanview.base;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;

/**
 * A frame drawn over the camera picture: the animation of its scan line and the rectangle it scans.
 */
public abstract class BaseScanView extends View {

    protected ValueAnimator scanAnimator;

    public BaseScanView(Context context) {
        super(context);
    }

    public abstract void stopAnimation();

    public abstract Rect getScanRect();
}
