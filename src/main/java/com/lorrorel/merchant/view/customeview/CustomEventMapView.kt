package com.lorrorel.merchant.view.customeview

import android.content.Context
import android.util.AttributeSet
import com.google.android.gms.maps.MapView

/**
 * The map of the map screens' layouts: Google's MapView, configured from the layout's attributes.
 * The screens forward their lifecycle to it and take the map through getMapAsync.
 */
class CustomEventMapView(context: Context, attrs: AttributeSet) : MapView(context, attrs)
