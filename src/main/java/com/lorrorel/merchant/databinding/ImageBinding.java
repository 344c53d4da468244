/*
 * Base binding that takes an ImageView argument but keeps no reference to it, so it exposes no
 * views of its own.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageBinding extends ViewDataBinding {
  protected ImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iv) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
