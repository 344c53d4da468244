/*
 * Base binding for a terms screen that keeps a toolbar view and a WebView as final fields;
 * subclasses pass them in that order after the component and root.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TermsBinding extends ViewDataBinding {

    @NonNull
    public final View toolbar;
    @NonNull
    public final WebView webViewTerms;

    protected TermsBinding(@NonNull Object _bindingComponent, @NonNull View _root, int _localFieldCount, @NonNull View toolbar, @NonNull WebView webViewTerms
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.webViewTerms = webViewTerms;
    }
}
