/*
 * Abstract data-binding base for media player controls. It keeps the play button, a position text,
 * an ExoPlayer DefaultTimeBar and the container view, all passed in constructor order by a
 * subclass.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.DefaultTimeBar;

public abstract class PlayerControlsBinding extends ViewDataBinding {
  public final AppCompatImageButton playButton;

  public final AppCompatTextView positionText;

  public final DefaultTimeBar timeBar;

  public final ConstraintLayout container;

  /**
   * The image-button parameters run btnPrevious, playButton, btnRewind, btnNext. Since they share
   * a type, only position decides which one is stored as playButton.
   */
  protected PlayerControlsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageButton btnPrevious, AppCompatImageButton playButton,
      AppCompatTextView positionText, DefaultTimeBar timeBar, AppCompatImageButton btnRewind,
      ContentLoadingProgressBar progressBar, AppCompatImageButton btnNext,
      ConstraintLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    // playButton takes the second parameter, not the first image button.
    this.playButton = playButton;
    this.positionText = positionText;
    this.timeBar = timeBar;
    this.container = container;
  }
}
