package com.lorrorel.merchant.view.customeview

import android.content.Context
import android.util.AttributeSet
import com.google.android.gms.maps.MapView

/**
 * The map of the map screens' layouts: Google's MapView, driven by the screens through its
 * lifecycle calls (onCreate, onStart, onResume, onPause, onStop, onDestroy, onSaveInstanceState).
 */
class CustomEventMapView : MapView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
