package com.lorrorel.merchant.model

import com.lorrorel.merchant.response.IntentionResponse
import com.google.gson.annotations.SerializedName

/**
 * App configuration keys returned by the backend.
 *
 * jwt_zendesk_client_id & jwt_zendesk_app_id: zendesk credentials for the JWT identity.
 * stripe_publishable_key: stripe publishable key.
 * @android_merchant_app_version_code: latest app version code.
 * @android_merchant_app_update: app update mode.
 * @android_merchant_app_url: application store url.
 * @stun_server_url: stun server.
 * @call_disconnect_time: time after which an unanswered call is disconnected.
 * @response_order_time: time the merchant has to accept or reject an order.
 * @is_use_aws_bucket: whether images are uploaded to the aws bucket.
 * @image_base_url: base url used to build full picture paths.
 */
data class AppKeysData(

        @SerializedName("zendesk_client_id")
        val zendeskClientId: String? = null,

        @SerializedName("zendesk_url")
        val zendeskUrl: String? = null,

        @SerializedName("is_use_aws_bucket")
        val isUseAwsBucket: Boolean = false,

        @SerializedName("image_base_url")
        val imageBaseUrl: String? = null,

        @SerializedName("jwt_zendesk_url")
        val jwtZendeskUrl: String? = null,

        @SerializedName("stripe_publishable_key")
        val stripePublishableKey: String? = null,

        @SerializedName("jwt_zendesk_app_id")
        val jwtZendeskAppId: String? = null,

        @SerializedName("android_merchant_app_version_code")
        val androidMerchantAppVersionCode: String? = null,

        @SerializedName("android_merchant_app_update")
        val androidMerchantAppUpdate: Int = 0,

        @SerializedName("contactUsEmail")
        val contactUsEmail: String? = null,

        @SerializedName("zendesk_app_id")
        val zendeskAppId: String? = null,

        @SerializedName("android_merchant_app_url")
        val androidMerchantAppUrl: String? = null,

        @SerializedName("jwt_zendesk_client_id")
        val jwtZendeskClientId: String? = null,

        @SerializedName("campaign_reference_timeout")
        val campaignReferenceTimeout: String? = null,

        @SerializedName("stun_server_url")
        val stunServerUrl: String? = null,

        @SerializedName("turn_server_url")
        val turnServerUrl: String? = null,

        @SerializedName("turn_server_username")
        val turnServerUsername: String? = null,

        @SerializedName("turn_server_password")
        val turnServerPassword: String? = null,

        @SerializedName("call_disconnect_time")
        val callDisconnectTime: Long = 60,

        @SerializedName("response_order_time")
        val responseOrderTime: Int = 2 * 60,


        @SerializedName("android_user_app_graphhopper_api_key")
        val androidUserAppGraphhopperApiKey: String? = null,

        @SerializedName("autocomplete_search_delay")
        val autocompleteSearchDelay: String? = null,

        @SerializedName("scheduledRequestPreStartMinute")
        val scheduledRequestPreStartMinute: Int = 0,

        @SerializedName("android_user_createtripscreen_staticmapkey")
        val androidUserCreatetripscreenStaticmapkey: String? = null,

        @SerializedName("userPath")
        val isUserPath: Boolean = false,


        @SerializedName("new_trip_create_mode")
        var tripCreateMode: Int = 2,


        @SerializedName("is_show_path_while_create_trip")
        val isShowPathWhileCreateTrip: Boolean = false

) : IntentionResponse()
