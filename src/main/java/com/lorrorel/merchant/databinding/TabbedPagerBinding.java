/*
 * Serves as the base binding for activity_earning. It holds the coordinator, the view pager, the
 * tab strip and a toolbar view, each set once by a subclass. inflate builds the tree with the
 * default component, and the one-argument form leaves it detached. bind wraps a view that was
 * already inflated from that layout.
 */
package com.lorrorel.merchant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.lorrorel.merchant.R;

/**
 * Holds the views of the earnings screen: tabs over a pager.
 */
public abstract class TabbedPagerBinding extends ViewDataBinding {
    @NonNull
    public final CoordinatorLayout clEarning;
    @NonNull
    public final ViewPager earningPager;
    @NonNull
    public final TabLayout tabLayout;
    /**
     * Because this is typed as a plain View, callers must cast it for any toolbar-specific call.
     */
    @NonNull
    public final View toolbar;

    /**
     * Views arrive in a fixed order: coordinator, pager, tabs, then toolbar.
     */
    protected TabbedPagerBinding(Object _bindingComponent, View _root, int _localFieldCount
            , CoordinatorLayout clEarning
            , ViewPager earningPager
            , TabLayout tabLayout
            , View toolbar
    ) {
        // _localFieldCount tells the base how many observable fields to track.
        super(_bindingComponent, _root, _localFieldCount);
        this.clEarning = clEarning;
        this.earningPager = earningPager;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
    }

    @NonNull
    public static TabbedPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Always inflates activity_earning and returns the binding typed as this class.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_earning, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TabbedPagerBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with false keeps the root detached, so the caller adds it to a container.
        return inflate(inflater, null, false);
    }

    public static TabbedPagerBinding bind(@NonNull View view) {
        // The view should be the root of an activity_earning tree, since the layout id picks the
        // binding to build.
        return (TabbedPagerBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_earning);
    }
}
