package com.lorrorel.merchant.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base of the binding for the promo code layout that the payment sheet includes. The sheet reads
 * none of its views.
 */
public abstract class DetailsBinding extends ViewDataBinding {

    protected DetailsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
