package com.lorrorel.merchant.viewmodel.callback

/**
 * The clicks of the pickup search screen (DestinationSelectionActivity): clearing the typed text,
 * choosing or clearing the home and work addresses, and adding another favourite.
 */
interface AddressCallBack {
    fun onClearPickUpText()
    fun onHomeAddressClick()
    fun onWorkAddressClick()
    fun onClearHomeAddress()
    fun onClearWorkAddress()
    fun onAddOtherClick()
}
