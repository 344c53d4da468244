/*
 * A no-argument callback: when built with mSchedule true it puts the BookingMapFragment in
 * schedule mode. Otherwise it opens payment mode if a pickup location and a non-empty pickup
 * address are set, or else shows a toast asking the user to drag the pin.
 */
package com.lorrorel.merchant.booking.map

import android.text.TextUtils

import com.lorrorel.merchant.R
import com.lorrorel.merchant.data.utils.AppUtils

internal class SurgeAcceptListener(private val mSchedule: Boolean, private val mFragment: BookingMapFragment) : (() -> Unit) {
    override fun invoke() {
        if (mSchedule) mFragment.setScheduleMode(true)
        else {
            if (mFragment.drawerActivity.configStore.pickUpLatLng != null &&
                    !TextUtils.isEmpty(mFragment.drawerActivity.configStore.pickUpAddress)) mFragment.openPaymentMode()
            else AppUtils.instance.showToast(mFragment.drawerActivity.getString(R.string.cant_get_location_please_drag_pin_to_particular_location), mFragment.drawerActivity)
        }
    }
}
