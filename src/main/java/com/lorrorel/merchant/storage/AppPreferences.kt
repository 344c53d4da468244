/*
 * Stores the merchant app's session, profile, country data, server-supplied keys and in-progress
 * trip settings in one private SharedPreferences file, reached through a single shared instance
 * from the companion. Getters read the file on every access and return a fixed default when a key
 * is absent, so there is no cached copy to keep in step. Setters each open a short-lived editor:
 * some use apply and others commit. The three save methods copy server responses into many keys in
 * one batch, and the two clear methods remove fixed groups of keys so their getters fall back to
 * defaults.
 */
package com.lorrorel.merchant.storage

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.lorrorel.merchant.app.state.CurrencyFormatter
import com.lorrorel.merchant.model.AppKeysData
import com.lorrorel.merchant.model.CityDetails
import com.lorrorel.merchant.model.CountryDetail
import com.lorrorel.merchant.model.Merchant
import com.lorrorel.merchant.response.LoginResponse
import com.lorrorel.merchant.response.MerchantDetailResponse

/**
 * The constructor is private, so instances come only from the companion. The context is used once
 * to open the preferences file and is not kept in a field.
 */
class AppPreferences private constructor(context: Context) {

    /**
     * Every getter and setter goes through this one handle. Within a process, Android returns the
     * same SharedPreferences object for the same file name, and MODE_PRIVATE limits the file to
     * this app.
     */
    private val preferences: SharedPreferences =
            context.getSharedPreferences("LorrorelMerchant", Context.MODE_PRIVATE)

    /**
     * Logs the merchant out locally by removing the session, wallet, country id, payment mode,
     * approval, referral and current-trip keys in one batch. Keys not listed here survive a
     * logout, for example name, phone, email, language, device token, the server keys written by
     * saveAppKeys and the trip options removed by clearTripSettings.
     */
    fun clearSession() {
        val editor: SharedPreferences.Editor = preferences.edit()
        editor.remove("session_token")
        editor.remove("merchant_id")
        editor.remove("merchant_unique_id")
        editor.remove("profile_pic")
        editor.remove(isHaveTripKey)
        editor.remove("wallet_amount")
        editor.remove("country_id")
        editor.remove("payment_mode")
        editor.remove("has_notifications")
        editor.remove("is_approved")
        editor.remove("is_have_referral")
        editor.remove("is_referral_apply")
        editor.remove(tripIdKey)
        editor.remove(courierTripIdKey)
        editor.remove(referralCodeKey)
        editor.remove("merchant_user_id")

        // All removals take effect together. apply updates memory at once and writes to disk in
        // the background, so a getter called right afterwards already returns its default:
        // sessionToken gives "", walletAmount gives "0" and paymentMode gives 0.
        editor.apply()
    }

    /**
     * The key constants are shared by the getters, setters and clear methods, so every reader and
     * writer of a setting uses the same string.
     */
    companion object Factory {
        private const val providerCarKey  = "provider_car"
        private const val referralCodeKey = "referral_code"
        private const val destinationRequiredKey  = "is_destination_required"
        private const val showPathWhileCreatingTripKey  = "is_show_path_while_create_trip"
        private const val isHaveTripKey  = "is_have_trip"
        private const val advertisingIdKey = "advertising_id"
        private const val tripPaymentTimeChoiceKey = "trip_payment_time_choice"
        private const val tripPaymentTimeKey = "trip_payment_time"
        private const val courierTripStartPinKey = "courier_trip_start_pin"
        private const val courierTripEndPinKey = "courier_trip_end_pin"
        private const val selectedServiceIdKey = "selected_service_id"
        private const val tripTypeKey = "trip_type"
        private const val autocompleteDelayKey = "autocomplete_delay"
        private const val courierWelcomeDialogShownKey = "is_shown_courier_welcome_dialog"
        private const val startPinInfoDialogShownKey = "is_shown_start_pin_info_dialog"
        private const val endPinInfoDialogShownKey = "is_shown_end_pin_info_dialog"
        private const val scheduledMinuteKey = "scheduled_minute"
        private const val providerNameKey = "provider_name"
        private const val providerImageUrlKey = "provider_image_url"
        private const val chatEnabledKey = "is_chat_enabled"
        private const val callEnabledKey = "is_call_enabled"
        private const val tripIdKey = "trip_id"
        private const val courierTripIdKey = "courier_trip_id"
        private const val bookingKey = "is_booking"
        private const val createTripStaticMapPrefKey = "create_trip_screen_static_map_key"
        private const val showOldMapKey = "is_show_old_map"
        private const val pathDrawKey = "is_path_draw"

        /**
         * Holds the single instance once the first getInstance call has created it, and stays null
         * until then.
         */
        private var instance: AppPreferences? = null

        /**
         * Double-checked creation. The unlocked read avoids taking the lock once the instance
         * exists, and only the first caller's context is ever used. Later contexts are ignored.
         */
        fun getInstance(context: Context): AppPreferences {
            var appPreferences = instance
            if (appPreferences == null) {
                synchronized(this) {
                    // Reads the field again inside the lock, because another thread may have
                    // created the instance between the first check and acquiring the lock. Without
                    // this second read, two instances could be built.
                    appPreferences = instance
                    if (appPreferences == null) {
                        val created = AppPreferences(context)
                        instance = created
                        appPreferences = created
                    }
                }
            }
            // appPreferences is non-null here on every path, because either the first read or the
            // locked block has assigned it.
            return appPreferences!!
        }

        /** The names callers use for [getInstance]. */
        val factory get() = this
        /**
         * Each of these returns the same object as getInstance. None of them builds a second
         * instance, including create once the first instance exists.
         */
        fun getOrCreate(context: Context) = getInstance(context)
        fun create(context: Context) = getInstance(context)
        fun getSession(context: Context) = getInstance(context)
    }

    /**
     * Gives "" both when the key is absent and when it has been removed. saveAppKeys removes it
     * when the server value is null, because putString with null acts as remove.
     */
    fun getJwtZendeskUrl(): String? {
        return preferences.getString("jwt_zendesk_url", "") ?: ""
    }

    /**
     * Gives 0 until setCampaignDataTime has stored a value. It is paired with getCampaignData,
     * which stays null until setCampaignData runs.
     */
    fun getCampaignDataTime(): Long {
        return preferences.getLong("campaign_data_time", 0)
    }

    fun getCampaignData(): String? {
        return preferences.getString("campaign_data", null)
    }

    /**
     * Written only by saveAppKeys. A null key from the server removes the entry, so this reads ""
     * rather than null.
     */
    val stripePublicKey: String
        get() = preferences.getString("stripe_public_key", "") ?: ""

    val contactUsEmail: String?
        get() = preferences.getString("contact_us_email", null)

    /**
     * Declared nullable, but the default "" is returned whenever the key is absent, and
     * setAppUrl(null) removes the key.
     */
    val appUrl: String?
        get() = preferences.getString("app_url", "")

    val zendeskUrl: String
        get() = preferences.getString("zendesk_url", "") ?: ""

    val zendeskAppId: String
        get() = preferences.getString("zendesk_app_id", "") ?: ""

    val zendeskClientId: String
        get() = preferences.getString("zendesk_client_id", "") ?: ""

    val jwtZendeskAppId: String
        get() = preferences.getString("jwt_zendesk_app_id", "") ?: ""

    val jwtZendeskClientId: String
        get() = preferences.getString("jwt_zendesk_client_id", "") ?: ""

    /**
     * Falls back to 60 until saveAppKeys has stored the server value.
     */
    val callDisconnectTime: Long
        get() = preferences.getLong("call_disconnect_time", 60)

    /**
     * The default of 400 equals the fallback saveAppKeys writes for a missing or unparsable delay.
     * "250" is stored as 250, while "abc" and an absent value both end as 400.
     */
    val autocompleteDelay: Long
        get() = preferences.getLong(autocompleteDelayKey, 400)

    val graphhopperApiKey: String
        get() = preferences.getString("android_user_app_graphhopper_api_key", "") ?: ""

    val isDisplayAppVersion: Boolean
        get() = preferences.getBoolean("display_app_version", false)

    val isDestinationRequired: Boolean
        get() = preferences.getBoolean(destinationRequiredKey, true)

    /**
     * saveAppKeys copies this flag from isUserPath. It stays false before the app keys are first
     * saved.
     */
    val isPathDraw: Boolean
        get() = preferences.getBoolean(pathDrawKey, false)

    /**
     * Written by saveAppKeys from the create-trip static map key. A null from the server removes
     * the entry and gives "".
     */
    val createTripStaticMapKey: String
        get() = preferences.getString(createTripStaticMapPrefKey, "") ?: ""

    val isShowOldMap: Boolean
        get() = preferences.getBoolean(showOldMapKey, false)

    /**
     * Uses apply, so the new flag is visible to isShowOldMap at once, even before the disk write
     * finishes.
     */
    fun setShowOldMap(showOldMap: Boolean) {
        val prefs = preferences
        val editor: SharedPreferences.Editor = prefs.edit()
        editor.putBoolean(showOldMapKey, showOldMap)
        editor.apply()
    }

    /**
     * saveAppKeys writes false to this key every time it runs, so a true stored here lasts only
     * until the next app-keys save.
     */
    fun setDisplayAppVersion(displayAppVersion: Boolean) {
        val prefs = preferences
        val editor: SharedPreferences.Editor = prefs.edit()
        editor.putBoolean("display_app_version", displayAppVersion)
        editor.apply()
    }

    /**
     * Set by saveAppKeys from scheduledRequestPreStartMinute, and 0 before that.
     */
    val scheduledMinute: Int
        get() = preferences.getInt(scheduledMinuteKey, 0)

    fun setCampaignData(campaignData: String?) {
        val prefs = preferences
        val editor: SharedPreferences.Editor = prefs.edit()
        editor.putString("campaign_data", campaignData)
        editor.apply()
    }

    fun setCampaignDataTime(campaignData: Long) {
        val prefs = preferences
        val editor: SharedPreferences.Editor = prefs.edit()
        editor.putLong("campaign_data_time", campaignData)
        editor.apply()
    }

    val turnServerUrl: String
        get() = preferences.getString("turn_server_url", "") ?: ""

    val turnServerUsername: String
        get() = preferences.getString("turn_server_username", "") ?: ""

    val turnServerPassword: String
        get() = preferences.getString("turn_server_password", "") ?: ""

    val stunServerUrl: String
        get() = preferences.getString("stun_server_url", "") ?: ""

    val updateTime: Long
        get() = preferences.getLong("update_time", 0)

    /**
     * The device token is not among the keys clearSession removes, so it survives a logout.
     */
    fun setDeviceToken(deviceToken: String) {
        val prefs = preferences
        val editor: SharedPreferences.Editor = prefs.edit()
        editor.putString("device_token", deviceToken)
        editor.apply()
    }

    fun setUpdateTime(updateTime: Long) {
        val prefs = preferences
        val editor: SharedPreferences.Editor = prefs.edit()
        editor.putLong("update_time", updateTime)
        editor.apply()
    }

    /**
     * Stores the service types string unchanged. Passing null removes the key, and serviceTypes
     * then returns null.
     */
    fun setServiceTypes(serviceTypes: String?) {
        val prefs = preferences
        val editor: SharedPreferences.Editor = prefs.edit()
        editor.putString("servicetypes", serviceTypes)
        editor.apply()
    }

    fun setCarNumber(carNumber: String) {
        val prefs = preferences
        val editor: SharedPreferences.Editor = prefs.edit()
        editor.putString(providerCarKey, carNumber)
        editor.apply()
    }

    fun setAppUrl(appUrl: String?) {
        val prefs = preferences
        val editor: SharedPreferences.Editor = prefs.edit()
        editor.putString("app_url", appUrl)
        editor.apply()
    }

    fun setApproved(isApproved: Boolean) {
        val prefs = preferences
        val editor: SharedPreferences.Editor = prefs.edit()
        editor.putBoolean("is_approved", isApproved)
        editor.apply()
    }

    fun setAccountId(accountId: String) {
        val prefs = preferences
        val editor: SharedPreferences.Editor = prefs.edit()
        editor.putString("account_id", accountId)
        editor.apply()
    }

    fun setWalletAmount(walletAmount: String) {
        val prefs = preferences
        val editor: SharedPreferences.Editor = prefs.edit()
        editor.putString("wallet_amount", walletAmount)
        editor.apply()
    }

    /**
     * Uses commit, so the value is on disk before the call returns. Passing null removes the key,
     * after which tripId returns "".
     */
    fun setTripId(tripId: String?) {
        val prefs = preferences
        val editor: SharedPreferences.Editor = prefs.edit()
        editor.putString(tripIdKey, tripId)
        editor.commit()
    }

    fun setCollectionWelcomeDialogShown(shown: Boolean) {
        val prefs = preferences
        val editor: SharedPreferences.Editor = prefs.edit()
        editor.putBoolean("is_shown_collection_welcome_dialog",shown )
        editor.apply()
    }
    fun setPushNotificationSoundOn(on: Boolean) {
        val prefs = preferences
        val editor: SharedPreferences.Editor = prefs.edit()
        editor.putBoolean("is_push_notification_sound_on",on )
        editor.apply()
    }
    fun setTripStatusSoundOn(on: Boolean) {
        val prefs = preferences
        val editor: SharedPreferences.Editor = prefs.edit()
        editor.putBoolean("is_trip_status_sound_on",on )
        editor.apply()
    }

    fun setDriverArrivedSoundOn(on: Boolean) {
        val prefs = preferences
        val editor: SharedPreferences.Editor = prefs.edit()
        editor.putBoolean("is_driver_arrived_sound_on",on )
        editor.apply()
    }
    /**
     * Reads "" when no trip id is stored, including after clearSession.
     */
    val tripId: String
        get() = preferences.getString(tripIdKey, "") ?: ""

    val serviceTypes: String?
        get() = preferences.getString("servicetypes", null)


    /**
     * Reads "" until setCarNumber stores a value.
     */
    val carNumber: String
        get() = preferences.getString(providerCarKey, "") ?: ""
    val advertisingId: String
        get() = preferences.getString(advertisingIdKey, "") ?: ""

    fun setAdvertisingId(advertisingId: String){
        val prefs = preferences
        val editor: SharedPreferences.Editor = prefs.edit()
        editor.putString(advertisingIdKey, advertisingId)
        editor.apply()
    }

    fun setAppOverlayPermission(time: Long) {
        val prefs = preferences
        val editor: SharedPreferences.Editor = prefs.edit()
        editor.putLong("app_overlay_permission", time)
        editor.apply()
    }

    /**
     * A Long stored by setAppOverlayPermission, with 0 when it has never been set.
     */
    val appOverlayPermission: Long
        get() = preferences.getLong("app_overlay_permission", 0)

    val deviceToken: String
        get() = preferences.getString("device_token", "") ?: ""

    val isApproved: Boolean
        get() = preferences.getBoolean("is_approved", false)

    val accountId: String
        get() = preferences.getString("account_id", "") ?: ""

    /**
     * The default is "0", so a fresh install or a logged-out session reads as a zero wallet.
     * saveMerchantDetails stores the toString form of the merchant's wallet.
     */
    val walletAmount: String
        get() = preferences.getString("wallet_amount", "0") ?: "0"

    /**
     * Empty before saveLoginResponse runs and again after clearSession.
     */
    val sessionToken: String
        get() = preferences.getString("session_token", "") ?: ""

    val merchantId: String
        get() = preferences.getString("merchant_id", "") ?: ""

    val isShowPathWhileCreatingTrip: Boolean
        get() = preferences.getBoolean(showPathWhileCreatingTripKey, false)

    val countryId: String
        get() = preferences.getString("country_id", "") ?: ""

    /**
     * Defaults to 0. saveLoginResponse and saveMerchantDetails overwrite it from the country
     * details.
     */
    val displayCurrency: Int
        get() = preferences.getInt("display_currency", 0)

    val name: String?
        get() = preferences.getString("name", null)

    /**
     * The default is true, unlike the other dialog flags here, which default to false.
     */
    val isCollectionWelcomeDialogShown: Boolean
        get() = preferences.getBoolean("is_shown_collection_welcome_dialog", true)

    val paymentMode: Int
        get() = preferences.getInt("payment_mode", 0)

    val email: String?
        get() = preferences.getString("email", null)
    val isPushNotificationSoundOn: Boolean
        get() = preferences.getBoolean("is_push_notification_sound_on", false)

    val isTripStatusSoundOn: Boolean
        get() = preferences.getBoolean("is_trip_status_sound_on", false)

    /**
     * The raw JSON that saveMerchantDetails produced with Gson. It is returned as text and not
     * parsed here.
     */
    val merchant: String?
        get() = preferences.getString("merchant", null)

    val isDriverArrivedSoundOn: Boolean
        get() = preferences.getBoolean("is_driver_arrived_sound_on", false)

    val phone: String?
        get() = preferences.getString("phone", null)

    /**
     * Returns "" when absent, despite the nullable type. It is filled from the country details on
     * login or merchant refresh.
     */
    val countryName: String?
        get() = preferences.getString("country_name", "")

    val cityName: String?
        get() = preferences.getString("city_name", "")

    /**
     * Falls back to "F", the same fallback saveMerchantDetails gives the CurrencyFormatter, so
     * stored and in-memory signs agree when the server sends none.
     */
    val currencySign: String
        get() = preferences.getString("currency_sign", "F") ?: "F"

    val countryCode: String?
        get() = preferences.getString("country_code", null)

    val referralCode: String?
        get() = preferences.getString(referralCodeKey, null)

    val merchantUserId: String
        get() = preferences.getString("merchant_user_id", "") ?: ""

    val profilePic: String?
        get() = preferences.getString("profile_pic", null)

    /**
     * Stored as a string from merchant.rate, and "0" before any merchant details arrive.
     */
    val rating: String
        get() = preferences.getString("rating", "0") ?: "0"

    /**
     * "fr" until setLanguage stores another code. clearSession leaves this key alone.
     */
    val language: String
        get() = preferences.getString("language", "fr") ?: "fr"

    fun setLanguage(languageCode: String) {
        val prefs = preferences
        val editor: SharedPreferences.Editor = prefs.edit()
        editor.putString("language", languageCode)
        editor.apply()
    }

    fun getProviderName(): String {
        return preferences.getString(providerNameKey, "") ?: ""
    }

    /**
     * Unlike getProviderName, this returns the stored value without an elvis, but the "" default
     * still applies when the key is absent.
     */
    fun getProviderImageUrl(): String? {
        return preferences.getString(providerImageUrlKey, "")
    }

    /**
     * 120 until saveAppKeys stores the server's responseOrderTime.
     */
    fun getResponseOrderTime(): Int {
        return preferences.getInt("response_order_time", 120)
    }

    /**
     * Falls back to the built-in image base until saveAppKeys runs. saveLoginResponse prefixes
     * profile pictures with this value.
     */
    val imageBaseUrl: String?
        get() = preferences.getString("image_base_url", "https://images.example/")

    /**
     * Returns the stored Int unchanged, 0 when unset. The meaning of other values is decided by
     * callers.
     */
    fun isChatEnabled(): Int {
        return preferences.getInt(chatEnabledKey, 0)
    }

    fun setChatEnabled(chatEnabled: Int) {
        val prefs = preferences
        val editor: SharedPreferences.Editor = prefs.edit()
        editor.putInt(chatEnabledKey, chatEnabled)
        editor.apply()
    }

    fun isCallEnabled(): Int {
        return preferences.getInt(callEnabledKey, 0)
    }

    fun setCallEnabled(callEnabled: Int) {
        val prefs = preferences
        val editor: SharedPreferences.Editor = prefs.edit()
        editor.putInt(callEnabledKey, callEnabled)
        editor.apply()
    }

    /**
     * Uses commit, like setProviderImageUrl, so the name is on disk before the call returns.
     */
    fun setProviderName(providerName: String) {
        val prefs = preferences
        val editor: SharedPreferences.Editor = prefs.edit()
        editor.putString(providerNameKey, providerName)
        editor.commit()
    }

    fun setProviderImageUrl(providerImageUrl: String) {
        val prefs = preferences
        val editor: SharedPreferences.Editor = prefs.edit()
        editor.putString(providerImageUrlKey, providerImageUrl)
        editor.commit()
    }

    /**
     * Both pin info dialog flags read false until their setters store true.
     */
    val isEndPinInfoDialogShown: Boolean
        get() = preferences.getBoolean(endPinInfoDialogShownKey, false)

    val isStartPinInfoDialogShown: Boolean
        get() = preferences.getBoolean(startPinInfoDialogShownKey, false)

    fun setEndPinInfoDialogShown(endPinInfoDialogShown: Boolean) {
        val prefs = preferences
        val editor: SharedPreferences.Editor = prefs.edit()
        editor.putBoolean(endPinInfoDialogShownKey, endPinInfoDialogShown)
        editor.commit()
    }

    fun setStartPinInfoDialogShown(startPinInfoDialogShown: Boolean) {
        val prefs = preferences
        val editor: SharedPreferences.Editor = prefs.edit()
        editor.putBoolean(startPinInfoDialogShownKey, startPinInfoDialogShown)
        editor.commit()
    }

    /**
     * Defaults to false, so the courier welcome dialog reads as not yet shown on a fresh install.
     */
    fun isCourierWelcomeDialogShown(): Boolean {
        return preferences.getBoolean(courierWelcomeDialogShownKey, false)
    }

    fun setCourierWelcomeDialogShown(courierWelcomeDialogShown: Boolean) {
        val prefs = preferences
        val editor: SharedPreferences.Editor = prefs.edit()
        editor.putBoolean(courierWelcomeDialogShownKey, courierWelcomeDialogShown)
        editor.commit()
    }

    /**
     * Defaults to true, and returns to true after clearTripSettings removes the key.
     */
    val isTripPaymentTimeChoice: Boolean
        get() = preferences.getBoolean(tripPaymentTimeChoiceKey, true)

    fun setTripPaymentTimeChoice(tripPaymentTimeChoice: Boolean) {
        val prefs = preferences
        val editor: SharedPreferences.Editor = prefs.edit()
        editor.putBoolean(tripPaymentTimeChoiceKey, tripPaymentTimeChoice)
        editor.commit()
    }

    /**
     * Both courier pin flags default to true, so after clearTripSettings both pins read as
     * required again.
     */
    fun isCourierStartPinRequired(): Boolean {
        return preferences.getBoolean(courierTripStartPinKey, true)
    }

    fun setCourierStartPinRequired(courierStartPinRequired: Boolean) {
        val prefs = preferences
        val editor: SharedPreferences.Editor = prefs.edit()
        editor.putBoolean(courierTripStartPinKey, courierStartPinRequired)
        editor.commit()
    }

    val isCourierEndPinRequired: Boolean
        get() = preferences.getBoolean(courierTripEndPinKey, true)

    fun setCourierEndPinRequired(courierEndPinRequired: Boolean) {
        val prefs = preferences
        val editor: SharedPreferences.Editor = prefs.edit()
        editor.putBoolean(courierTripEndPinKey, courierEndPinRequired)
        editor.commit()
    }

    /**
     * Null when unset. Passing null to setSelectedServiceId removes the key.
     */
    val selectedServiceId: String?
        get() = preferences.getString(selectedServiceIdKey, null)

    fun setSelectedServiceId(serviceId: String?) {
        val prefs = preferences
        val editor: SharedPreferences.Editor = prefs.edit()
        editor.putString(selectedServiceIdKey, serviceId)
        editor.commit()
    }

    val tripType: String?
        get() = preferences.getString(tripTypeKey, null)

    fun setTripType(tripType: String?) {
        val prefs = preferences
        val editor: SharedPreferences.Editor = prefs.edit()
        editor.putString(tripTypeKey, tripType)
        editor.commit()
    }

    /**
     * "end" when unset or after clearTripSettings.
     */
    val tripPaymentTime: String
        get() = preferences.getString(tripPaymentTimeKey, "end") ?: "end"

    fun setTripPaymentTime(tripPaymentTime: String) {
        val prefs = preferences
        val editor: SharedPreferences.Editor = prefs.edit()
        editor.putString(tripPaymentTimeKey, tripPaymentTime)
        editor.commit()
    }

    /** Trip status, stop index and fare of the trip just booked (CreateTripActivity). */
    var tripStatus: Int
        get() = preferences.getInt("trip_status", 0)
        set(value) = preferences.edit().putInt("trip_status", value).apply()
    /**
     * Each of these setters opens its own editor and calls apply, so assigning several of them in
     * a row makes separate writes rather than one batch.
     */
    var tripStopIndex: Int
        get() = preferences.getInt("trip_stop_index", 0)
        set(value) = preferences.edit().putInt("trip_stop_index", value).apply()
    var estimatedFare: String?
        get() = preferences.getString("estimated_fare", null)
        set(value) = preferences.edit().putString("estimated_fare", value).apply()

    /** The where-to screen's search flag and booking-flow step (WhereToGoFragment). */
    var isSearchActive: Boolean
        get() = preferences.getBoolean("is_search_active", false)
        set(value) = preferences.edit().putBoolean("is_search_active", value).apply()
    var flowState: Int
        get() = preferences.getInt("flow_state", 0)
        set(value) = preferences.edit().putInt("flow_state", value).apply()

    /** Unread counters and the trip screen state, reset when the invoice shows (InvoiceFragment). */
    var unreadChatCount: Int
        get() = preferences.getInt("unread_chat_count", 0)
        set(value) = preferences.edit().putInt("unread_chat_count", value).apply()
    var unreadNotificationCount: Int
        get() = preferences.getInt("unread_notification_count", 0)
        set(value) = preferences.edit().putInt("unread_notification_count", value).apply()
    var screenState: Int
        get() = preferences.getInt("screen_state", 0)
        set(value) = preferences.edit().putInt("screen_state", value).apply()

    /**
     * Resets the per-trip options in one apply. Afterwards isTripPaymentTimeChoice is true,
     * tripPaymentTime is "end", both courier pins are required, and selectedServiceId and tripType
     * are null. Trip ids and isHaveTrip are left to clearSession.
     */
    fun clearTripSettings() {
        val editor: SharedPreferences.Editor = preferences.edit()
        editor.remove(tripPaymentTimeChoiceKey)
        editor.remove(tripPaymentTimeKey)
        editor.remove(courierTripStartPinKey)
        editor.remove(courierTripEndPinKey)
        editor.remove(selectedServiceIdKey)
        editor.remove(tripTypeKey)
        editor.apply()
    }

    /**
     * False until setHaveTrip(true), and false again after clearSession removes the key.
     */
    val isHaveTrip: Boolean
        get() = preferences.getBoolean(isHaveTripKey, false)

    fun setHaveTrip(isHaveTrip: Boolean) {
        val prefs = preferences
        val editor: SharedPreferences.Editor = prefs.edit()
        editor.putBoolean(isHaveTripKey, isHaveTrip)
        editor.commit()
    }

    /**
     * These three single-value setters each write one key with apply. No getter in this class
     * reads them back.
     */
    fun setWaitingTime(waitingTime: Int) = preferences.edit().putInt("waiting_time", waitingTime).apply()

    fun setRetryCount(retryCount: Int) = preferences.edit().putInt("retry_count", retryCount).apply()

    fun setScheduledTripCreated(created: Boolean) = preferences.edit().putBoolean("scheduled_trip_created", created).apply()

    /**
     * Committed synchronously. Neither clear method removes this key, so the flag outlives a
     * logout.
     */
    fun setBooking(isBooking: Boolean) {
        val prefs = preferences
        val editor: SharedPreferences.Editor = prefs.edit()
        editor.putBoolean(bookingKey, isBooking)
        editor.commit()
    }

    fun isBooking(): Boolean {
        return preferences.getBoolean(bookingKey, false)
    }
    /**
     * "" when no courier trip is stored. Passing null to setCourierTripId removes the key.
     */
    val courierTripId: String
        get() = preferences.getString(courierTripIdKey, "") ?: ""

    fun setCourierTripId(courierTripId: String?) {
        val prefs = preferences
        val editor: SharedPreferences.Editor = prefs.edit()
        editor.putString(courierTripIdKey, courierTripId)
        editor.commit()
    }

    fun setMerchantId(merchantId: String) {
        val prefs = preferences
        val editor: SharedPreferences.Editor = prefs.edit()
        editor.putString("merchant_id", merchantId)
        editor.apply()
    }

    /**
     * Uses commit. clearSession removes this key, which returns paymentMode to 0.
     */
    fun setPaymentMode(mode: Int) {
        val prefs = preferences
        val editor: SharedPreferences.Editor = prefs.edit()
        editor.putInt("payment_mode", mode)
        editor.commit()
    }

    /**
     * Copies the login response into one editor and commits all fields together. Nullable strings
     * from the response remove their keys instead of storing null.
     */
    fun saveLoginResponse(loginResponse: LoginResponse) {
        val country: CountryDetail? = loginResponse.countryDetail
        var editor: SharedPreferences.Editor = preferences.edit()
        editor.putString("merchant_user_id", loginResponse.merchantUserId)
        editor.putString("name", loginResponse.firstName)
        editor.putString("phone", loginResponse.phone)
        // Reads imageBaseUrl at call time, so saveAppKeys must already have run for the server's
        // base to be used. With a base "b/" and picture "p.png", the stored value is "b/p.png".
        editor.putString("profile_pic", imageBaseUrl + loginResponse.picture)
        editor.putString("email", loginResponse.email)
        editor.putString(referralCodeKey, loginResponse.referralCode)
        editor.putString("session_token", loginResponse.token)
        editor.putBoolean("is_approved", loginResponse.isApproved)
        // When the response has no country details, no country key is written, the earlier values
        // stay in place, and CurrencyFormatter is not changed.
        if (country != null) {
            editor.putInt("display_time", country.displayTime)
            editor.putInt("display_currency", country.displayCurrency)
            editor.putInt("display_decimal", country.displayDecimal)
            editor.putString("country_id", country.id)
            // The flag address is built from the fixed default base, not from imageBaseUrl, so it
            // ignores the bucket setting chosen in saveAppKeys.
            editor.putString("country_flag", "https://images.example/" + country.flagUrl)
            editor.putString("country_name", country.countryName)
            editor.putString("country_code", country.countryPhoneCode)
            // Passes true exactly when displayCurrency is 1. This updates the formatter
            // immediately, before the commit below.
            CurrencyFormatter.getInstance().setCurrencyPrefixed(country.displayCurrency == 1)
        }
        editor.commit()
    }

    /**
     * Refreshes the profile, country and city from a merchant details response in one commit.
     * Because country and city are read through merchant, a null merchant writes nothing and the
     * commit has nothing to store.
     */
    fun saveMerchantDetails(updateMerchantDetails: MerchantDetailResponse) {
        val merchant: Merchant? = updateMerchantDetails.merchant
        val country: CountryDetail? = merchant?.country
        val city: CityDetails? = merchant?.city
        var editor: SharedPreferences.Editor = preferences.edit()
        if (merchant != null) {
            // Stores the toString form of wallet and uniqueId. The + "" adds nothing further.
            editor.putString("wallet_amount", merchant.wallet.toString() + "")
            editor.putString("merchant_unique_id", merchant.uniqueId.toString() + "")
            editor.putString("email", merchant.email)
            editor.putBoolean("is_approved", merchant.isApproved)
            editor.putString("rating", merchant.rate)
            editor.putString("name", merchant.name)
            editor.putString("phone", merchant.phone)
            // Serializes the whole merchant object to JSON with Gson, which the merchant getter
            // later returns as raw text.
            editor.putString("merchant", Gson().toJson(merchant))
            editor.putBoolean("has_notifications", merchant.isHasNotifications)
        }
        if (country != null) {
            CurrencyFormatter.getInstance().setCurrencyPrefixed(country.displayCurrency == 1)
            // A null currencysign sets the formatter to "F". putString with null removes
            // currency_sign, so the currencySign getter also reads "F".
            CurrencyFormatter.getInstance().currencySign = country.currencysign ?: "F"
            editor.putString("currency_sign", country.currencysign)
            editor.putInt("display_time", country.displayTime)
            editor.putInt("display_currency", country.displayCurrency)
            editor.putInt("display_decimal", country.displayDecimal)
            editor.putString("country_id", country.id)
            editor.putString("country_name", country.countryName)
            editor.putString("country_code", country.countryPhoneCode)
        }
        // The city name is written only when the merchant has a city. Otherwise the earlier
        // city_name is kept.
        if (city != null) {
            editor.putString("city_name", city.cityName)
        }
        editor.commit()
    }

    /**
     * Writes every server-supplied key and setting in one commit, so readers see either the old
     * set or the new set. Any null string value removes its key, which returns that getter to its
     * default.
     */
    fun saveAppKeys(getAppKeysResponse: AppKeysData) {
        var editor: SharedPreferences.Editor = preferences.edit()
        editor.putString("stripe_public_key", getAppKeysResponse.stripePublishableKey)
        editor.putString("contact_us_email", getAppKeysResponse.contactUsEmail)
        editor.putString("zendesk_url", getAppKeysResponse.zendeskUrl)
        editor.putString("zendesk_app_id", getAppKeysResponse.zendeskAppId)
        editor.putString("zendesk_client_id", getAppKeysResponse.zendeskClientId)
        editor.putString("jwt_zendesk_url", getAppKeysResponse.jwtZendeskUrl)
        editor.putString("jwt_zendesk_app_id", getAppKeysResponse.jwtZendeskAppId)
        editor.putString("jwt_zendesk_client_id", getAppKeysResponse.jwtZendeskClientId)
        // The timeout comes from a string. "30" is stored as 30, while null or a non-numeric value
        // such as "x" is stored as 10.
        editor.putLong(
                "campaign_timeout",
                getAppKeysResponse.campaignReferenceTimeout?.toLongOrNull() ?: 10L
        )
        editor.putString("stun_server_url", getAppKeysResponse.stunServerUrl)
        editor.putString("turn_server_url", getAppKeysResponse.turnServerUrl)
        editor.putString("turn_server_username", getAppKeysResponse.turnServerUsername)
        editor.putString("turn_server_password", getAppKeysResponse.turnServerPassword)
        editor.putLong("call_disconnect_time", getAppKeysResponse.callDisconnectTime)
        editor.putInt("response_order_time", getAppKeysResponse.responseOrderTime)
        editor.putString("android_user_app_graphhopper_api_key", getAppKeysResponse.androidUserAppGraphhopperApiKey)
        editor.putLong(autocompleteDelayKey,
            getAppKeysResponse.autocompleteSearchDelay?.toLongOrNull() ?: 400L
        )
        editor.putInt(scheduledMinuteKey, getAppKeysResponse.scheduledRequestPreStartMinute)
        // Always resets the display-version flag to false, whatever setDisplayAppVersion stored
        // earlier.
        editor.putBoolean("display_app_version", false)
        editor.putBoolean(pathDrawKey, getAppKeysResponse.isUserPath)
        editor.putString(createTripStaticMapPrefKey, getAppKeysResponse.androidUserCreatetripscreenStaticmapkey)
        // When the bucket flag is set, the server's imageBaseUrl is stored, and a null value
        // removes the key so the getter falls back to the built-in base. Otherwise the built-in
        // base is written explicitly.
        if (getAppKeysResponse.isUseAwsBucket) {
            editor.putString("image_base_url", getAppKeysResponse.imageBaseUrl)
        } else {
            editor.putString("image_base_url", "https://images.example/")
        }
        editor.putBoolean(showPathWhileCreatingTripKey, getAppKeysResponse.isShowPathWhileCreateTrip)
        editor.commit()
    }

    /** The home service cards as JSON (HomeViewModel); null when none are stored. */
    fun getHomeServices(): String? = preferences.getString("home_services", null)

    /**
     * Passing null removes the key, after which getHomeServices returns null.
     */
    fun setHomeServices(homeServices: String?) {
        val editor: SharedPreferences.Editor = preferences.edit()
        editor.putString("home_services", homeServices)
        editor.apply()
    }

    /** Every getter here reads the SharedPreferences file live, so there is nothing to reload. */
    fun refresh() {}
}
