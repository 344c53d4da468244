/*
 * Abstract holder for the notification centre layout. The concrete binding supplies the list, the
 * empty-state group and the toolbar. The constructor stores them in public final fields for the
 * screen to fill and toggle.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of the notification centre.
 */
public abstract class NotificationBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView notificationList;

    /**
     * This is a ConstraintLayout Group, so setting its visibility shows or hides all its
     * referenced views together.
     */
    @NonNull
    public final Group emptyGroup;

    @NonNull
    public final Toolbar toolbar;

    /**
     * The three views are stored in the order given, so a subclass must pass the list, then the
     * group, then the toolbar.
     */
    protected NotificationBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RecyclerView notificationList
            , Group emptyGroup
            , Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.notificationList = notificationList;
        this.emptyGroup = emptyGroup;
        this.toolbar = toolbar;
    }
}
