/*
 * Declares typed fields for the five views of the notification details layout and the
 * PushRegistrationViewModel they show. A subclass supplies the views through the protected
 * constructor and implements setViewModel, storing the model in mViewModel. getViewModel reads
 * that field back, so it returns null until a model is set.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lorrorel.merchant.view.customeview.exoplayer.AndExoPlayerView;
import com.lorrorel.merchant.viewmodel.PushRegistrationViewModel;

/**
 * Views of the notification details screen and its PushRegistrationViewModel.
 */
public abstract class VideoPlayerBinding extends ViewDataBinding {
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvSubtitle;

    @NonNull
    public final ImageView ivNImage;

    @NonNull
    public final AndExoPlayerView playerView;

    @Bindable
    protected PushRegistrationViewModel mViewModel;

    protected VideoPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Toolbar toolbar
            , TextView tvTitle
            , TextView tvSubtitle
            , ImageView ivNImage
            , AndExoPlayerView playerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.ivNImage = ivNImage;
        this.playerView = playerView;
    }

    public abstract void setViewModel(@Nullable PushRegistrationViewModel viewModel);

    @Nullable
    public PushRegistrationViewModel getViewModel() {
        return mViewModel;
    }
}
