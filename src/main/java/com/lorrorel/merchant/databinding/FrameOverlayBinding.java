/*
 * Binding base holding a coordinator layout, a frame container and an overlay view as public final
 * fields, and declaring a TripViewModel setter for subclasses to implement.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import com.lorrorel.merchant.viewmodel.TripViewModel;

public abstract class FrameOverlayBinding extends ViewDataBinding {
    public final CoordinatorLayout mCoordinatorLayout;
    public final FrameLayout mFrameContainer;
    public final View mOverlayView;

    /**
     * The frame layout and the trailing view map to mFrameContainer and mOverlayView in that
     * order.
     */
    protected FrameOverlayBinding(Object obj, View view, int i, CoordinatorLayout coordinatorLayout, FrameLayout frameLayout, View view2) {
        super(obj, view, i);
        this.mCoordinatorLayout = coordinatorLayout;
        this.mFrameContainer = frameLayout;
        this.mOverlayView = view2;
    }

    public abstract void setViewModel(TripViewModel tripViewModel);
}
