/*
 * Declares the backend's calls as Retrofit methods; ApiClient.getApiService turns the interface
 * into a client bound to ApiClient.baseUrl, and setting a new baseUrl makes the next getApiService
 * call build a fresh client. Most methods POST the JSON that ApiClient.buildJsonBody makes to a
 * path under merchant/, and Gson parses the reply into the named type. Every Observable is cold:
 * the request goes out on subscribe, and again for each further subscription. The adapter is
 * created without a scheduler, so the request runs on the subscribing thread, and callers need
 * subscribeOn to keep it off the main thread. Without a Response wrapper, a non-2xx status reaches
 * the subscriber as an HttpException through onError.
 */
package com.lorrorel.merchant.network

import com.lorrorel.merchant.response.*
import io.reactivex.Observable
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * The backend's calls. Each body is the JSON that ApiClient.buildJsonBody makes; the paths are
 * relative to ApiClient.baseUrl.
 */
interface ApiService {

    // auth
    @POST("merchant/get_config") fun getConfig(@Body body: RequestBody): Observable<SecureResponse>
    /**
     * Wrapped in Response, so a reply with any HTTP status is emitted as a value; the caller reads
     * code(), the headers and errorBody() itself, and body() is null when the status is not 2xx.
     */
    @POST("merchant/login") fun login(@Body body: RequestBody): Observable<Response<SecureResponse>>
    @POST("merchant/sign_up") fun signUp(@Body body: RequestBody): Observable<LoginResponse>
    @POST("merchant/request_otp") fun requestOtp(@Body body: RequestBody): Observable<SecureResponse>
    @POST("merchant/verify_otp") fun verifyOtp(@Body body: RequestBody): Observable<IntentionResponse>
    @POST("merchant/register_merchant") fun registerMerchant(@Body body: RequestBody): Observable<LoginResponse>
    @POST("merchant/submit") fun submit(@Body body: RequestBody): Observable<IntentionResponse>

    // home, notifications
    @POST("merchant/register_device") fun registerDevice(@Body body: RequestBody): Observable<MerchantDetailResponse>
    @POST("merchant/fetch_home_services") fun fetchHomeServices(@Body body: RequestBody): Observable<HomeServicesResponse>
    @POST("merchant/get_notifications") fun getNotifications(@Body body: RequestBody): Observable<NotificationsResponse>
    @POST("merchant/get_notification_details") fun getNotificationDetails(@Body body: RequestBody): Observable<GetNotificationResponse>

    // orders
    @POST("merchant/get_merchant_order_details") fun getMerchantOrderDetails(@Body body: RequestBody): Observable<OrderDetailsResponse>
    /**
     * Uses the same reply type as getMerchantOrderDetails, so a field added to
     * OrderDetailsResponse is read from either path.
     */
    @POST("merchant/get_order_details") fun getOrderDetails(@Body body: RequestBody): Observable<OrderDetailsResponse>
    @POST("merchant/update_merchant_order") fun updateMerchantOrder(@Body body: RequestBody): Observable<UpdateOrderResponse>
    @POST("merchant/cancel_merchant_order") fun cancelMerchantOrder(@Body body: RequestBody): Observable<IntentionResponse>
    @POST("merchant/update_product") fun updateProduct(@Body body: RequestBody): Observable<UpdateOrderResponse>
    @POST("merchant/current") fun current(@Body body: RequestBody): Observable<OrdersResponse>
    @POST("merchant/get_merchant_orders") fun getMerchantOrders(@Body body: RequestBody): Observable<OrdersResponse>
    /**
     * This call and the four after it are wrapped in Response, as login is, so an error status
     * arrives as a value whose body() is null and must be checked before use.
     */
    @POST("merchant/get_invoice") fun getInvoice(@Body body: RequestBody): Observable<Response<InvoiceResponse>>
    @POST("merchant/get_invoice_details") fun getInvoiceDetails(@Body body: RequestBody): Observable<Response<InvoiceDetailsResponse>>
    @POST("merchant/get_intention") fun getIntention(@Body body: RequestBody): Observable<Response<IntentionResponse>>
    @POST("merchant/get_transport_pricing") fun getTransportPricing(@Body body: RequestBody): Observable<Response<TransportPricingResponse>>
    @POST("merchant/get_call_status") fun getCallStatus(@Body body: RequestBody): Observable<Response<CallStatusResponse>>

    // products
    @POST("merchant/fetch_merchant_products") fun fetchMerchantProducts(@Body body: RequestBody): Observable<MerchantProductsResponse>
    @POST("merchant/fetch_product_details") fun fetchProductDetails(@Body body: RequestBody): Observable<ProductDetailsResponse>
    @POST("merchant/send_intention") fun sendIntention(@Body body: RequestBody): Observable<UpdateOrderResponse>

    // wallet, top-up, withdrawal, payment tokens
    @POST("merchant/get_wallet_history") fun getWalletHistory(@Body body: RequestBody): Observable<WalletHistoryResponse>
    @POST("merchant/get_payment_processors") fun getPaymentProcessors(@Body body: RequestBody): Observable<ProcessorListResponse>
    /**
     * fetchPaymentTokens and getPaymentTokens post to different paths but both parse into
     * TokenListResponse.
     */
    @POST("merchant/fetch_payment_tokens") fun fetchPaymentTokens(@Body body: RequestBody): Observable<TokenListResponse>
    @POST("merchant/get_payment_tokens") fun getPaymentTokens(@Body body: RequestBody): Observable<TokenListResponse>
    @POST("merchant/fetch_payment_token") fun fetchPaymentToken(@Body body: RequestBody): Observable<FetchTokenResponse>
    @POST("merchant/add_payment_token") fun addPaymentToken(@Body body: RequestBody): Observable<AddPaymentTokenResponse>
    @POST("merchant/delete_payment_token") fun deletePaymentToken(@Body body: RequestBody): Observable<IntentionResponse>
    @POST("merchant/fetch_easy_amounts") fun fetchEasyAmounts(@Body body: RequestBody): Observable<EasyAmountResponse>
    @POST("merchant/fetch_withdraw_amounts") fun fetchWithdrawAmounts(@Body body: RequestBody): Observable<WithdrawAmountResponse>
    @POST("merchant/request_withdrawal") fun requestWithdrawal(@Body body: RequestBody): Observable<PayPaymentResponse>
    @POST("merchant/confirm_withdrawal") fun confirmWithdrawal(@Body body: RequestBody): Observable<PayPaymentResponse>
    @POST("merchant/confirm_payment") fun confirmPayment(@Body body: RequestBody): Observable<PaymentConfirmResponse>
    @POST("merchant/get_setup_intent_card") fun getSetupIntentCard(@Body body: RequestBody): Observable<SetupIntentCardResponse>
    @POST("merchant/auth_card") fun authCard(@Body body: RequestBody): Observable<SetupIntentCardResponse>
    /**
     * Parses into CorporateAccountResponse, the type getCorporateAccounts also returns, so a
     * change to that class affects both replies.
     */
    @POST("merchant/get_rider_merchants") fun getRiderMerchants(@Body body: RequestBody): Observable<CorporateAccountResponse>

    // payment requests, profile, earnings
    @POST("merchant/get_transactions") fun getTransactions(@Body body: RequestBody): Observable<PaymentResponse>
    @POST("merchant/fetch_payment_items") fun fetchPaymentItems(@Body body: RequestBody): Observable<PaymentProductsResponse>
    /**
     * fetchUserProfile and profile share UserProfileResponse, just as requestPayment and
     * getPayment below share PaymentRequestResponse.
     */
    @POST("merchant/fetch_user_profile") fun fetchUserProfile(@Body body: RequestBody): Observable<UserProfileResponse>
    @POST("merchant/profile") fun profile(@Body body: RequestBody): Observable<UserProfileResponse>
    @POST("merchant/request_payment") fun requestPayment(@Body body: RequestBody): Observable<PaymentRequestResponse>
    @POST("merchant/get_payment") fun getPayment(@Body body: RequestBody): Observable<PaymentRequestResponse>
    @POST("merchant/resend_payment_request") fun resendPaymentRequest(@Body body: RequestBody): Observable<IntentionResponse>
    @POST("merchant/get_earnings") fun getEarnings(@Body body: RequestBody): Observable<EarningsResponse>

    // courier, booking, trips
    @POST("merchant/get_trip_history") fun getTripHistory(@Body body: RequestBody): Observable<CourierTripHistoryListResponse>
    @POST("merchant/cancel_trip") fun cancelTrip(@Body body: RequestBody): Observable<IntentionResponse>
    @POST("merchant/get_trips") fun getTrips(@Body body: RequestBody): Observable<TripHistoryListResponse>
    @POST("merchant/get_user_trip_history") fun getUserTripHistory(@Body body: RequestBody): Observable<TripHistoryListResponse>
    @POST("merchant/get_nearby_drivers") fun getNearbyDrivers(@Body body: RequestBody): Observable<GetNearByProviderResponse>
    @POST("merchant/get_vehicle_types") fun getVehicleTypes(@Body body: RequestBody): Observable<VehicleTypeListResponse>
    @POST("merchant/check_promo_code") fun checkPromoCode(@Body body: RequestBody): Observable<PromoCodeResponse>
    @POST("merchant/get_promo_codes") fun getPromoCodes(@Body body: RequestBody): Observable<PromoCodeListResponse>
    @POST("merchant/get_fare_estimate") fun getFareEstimate(@Body body: RequestBody): Observable<FareEstimateResponse>
    @POST("merchant/create_scheduled_trip") fun createScheduledTrip(@Body body: RequestBody): Observable<IntentionResponse>
    @POST("merchant/get_corporate_accounts") fun getCorporateAccounts(@Body body: RequestBody): Observable<CorporateAccountResponse>
    /**
     * createTrip and createBooking post to different paths but share CreateTripResponse; the
     * caller picks the path, and the reply is read the same way.
     */
    @POST("merchant/create_trip") fun createTrip(@Body body: RequestBody): Observable<CreateTripResponse>
    @POST("merchant/create_booking") fun createBooking(@Body body: RequestBody): Observable<CreateTripResponse>
    @POST("merchant/search_vehicles") fun searchVehicles(@Body body: RequestBody): Observable<TransportServiceResponse>
    @POST("merchant/fetch_transport_estimate") fun fetchTransportEstimate(@Body body: RequestBody): Observable<TransportEstimateResponse>
    @POST("merchant/fetch_transport_price") fun fetchTransportPrice(@Body body: RequestBody): Observable<IntentionResponse>
    @POST("merchant/fetch_vehicles") fun fetchVehicles(@Body body: RequestBody): Observable<TransportEtaResponse>
    /**
     * Returns TransportPricingResponse, the body that getTransportPricing delivers inside a
     * Response; here it arrives bare, so an error status ends the stream instead of being emitted.
     */
    @POST("merchant/cancel_intention") fun cancelIntention(@Body body: RequestBody): Observable<TransportPricingResponse>
    @POST("merchant/get_trip_status") fun getTripStatus(@Body body: RequestBody): Observable<TripResponse>
    /**
     * getTripDetails and fetchTripDetail differ only in path; both parse into
     * TripHistoryDetailResponse.
     */
    @POST("merchant/get_trip_details") fun getTripDetails(@Body body: RequestBody): Observable<TripHistoryDetailResponse>
    @POST("merchant/fetch_trip_detail") fun fetchTripDetail(@Body body: RequestBody): Observable<TripHistoryDetailResponse>
    @POST("merchant/submit_invoice") fun submitInvoice(@Body body: RequestBody): Observable<IntentionResponse>
    @POST("merchant/submit_trip_feedback") fun submitTripFeedback(@Body body: RequestBody): Observable<IntentionResponse>
    @POST("merchant/submit_review") fun submitReview(@Body body: RequestBody): Observable<IntentionResponse>
    @POST("merchant/submit_rating") fun submitRating(@Body body: RequestBody): Observable<IntentionResponse>
    @POST("merchant/get_rating_tags") fun getRatingTags(@Body body: RequestBody): Observable<ReviewResponse>
    /**
     * Shares FavBlackListDetailsResponse with the three favourite and blacklist calls after it.
     */
    @POST("merchant/get_rating_status") fun getRatingStatus(@Body body: RequestBody): Observable<FavBlackListDetailsResponse>
    @POST("merchant/get_favorite_blacklist_champion") fun getFavoriteBlacklistChampion(@Body body: RequestBody): Observable<FavBlackListDetailsResponse>
    @POST("merchant/add_favorite_blacklist_champion") fun addFavoriteBlacklistChampion(@Body body: RequestBody): Observable<FavBlackListDetailsResponse>
    @POST("merchant/update_favorite_blacklist_champion") fun updateFavoriteBlacklistChampion(@Body body: RequestBody): Observable<FavBlackListDetailsResponse>
    @POST("merchant/update_status") fun updateStatus(@Body body: RequestBody): Observable<IntentionResponse>
    @POST("merchant/update_record") fun updateRecord(@Body body: RequestBody): Observable<IntentionResponse>
    @POST("merchant/post_status_update") fun postStatusUpdate(@Body body: RequestBody): Observable<IntentionResponse>
    @POST("merchant/post_secondary_status_update") fun postSecondaryStatusUpdate(@Body body: RequestBody): Observable<IntentionResponse>

    // addresses and places
    @POST("merchant/get_all_history_locations") fun getAllHistoryLocations(@Body body: RequestBody): Observable<HistoryLocationResponse>
    /**
     * getAccountAddress and getHomeAddress post to different paths but both parse into
     * GetHomeAddressResponse.
     */
    @POST("merchant/get_account_address") fun getAccountAddress(@Body body: RequestBody): Observable<GetHomeAddressResponse>
    @POST("merchant/get_favourite_addresses") fun getFavouriteAddresses(@Body body: RequestBody): Observable<AddFavouriteResponse>
    @POST("merchant/get_home_address") fun getHomeAddress(@Body body: RequestBody): Observable<GetHomeAddressResponse>
    @POST("merchant/add_favourite_address") fun addFavouriteAddress(@Body body: RequestBody): Observable<AddFavouriteResponse>
    @POST("merchant/delete_favourite_address") fun deleteFavouriteAddress(@Body body: RequestBody): Observable<AddFavouriteResponse>
    @POST("merchant/update_home_work_address") fun updateHomeWorkAddress(@Body body: RequestBody): Observable<IntentionResponse>
    @POST("merchant/save_favourite_addresses") fun saveFavouriteAddresses(@Body body: RequestBody): Observable<IntentionResponse>
    /**
     * This POST and the next three all parse into GeocodeEarthAutocompleteResponse, so the same
     * reply code reads any of the four searches.
     */
    @POST("merchant/search_addresses") fun searchAddresses(@Body body: RequestBody): Observable<GeocodeEarthAutocompleteResponse>
    @POST("merchant/geocode_earth_autocomplete") fun geocodeEarthAutocomplete(@Body body: RequestBody): Observable<GeocodeEarthAutocompleteResponse>
    @POST("merchant/get_lorrorel_autocomplete") fun getLorrorelAutocomplete(@Body body: RequestBody): Observable<GeocodeEarthAutocompleteResponse>
    /**
     * The GET further down has the same name and path; Kotlin picks the overload by argument type,
     * so a RequestBody sends a POST parsed as GeocodeEarthAutocompleteResponse, while a Map sends
     * a GET with query parameters parsed as PeliasResponse.
     */
    @POST("merchant/search_places") fun searchPlaces(@Body body: RequestBody): Observable<GeocodeEarthAutocompleteResponse>

    // chat, promotions
    @POST("merchant/get_chat_status") fun getChatStatus(@Body body: RequestBody): Observable<ChatStatusResponse>
    @POST("merchant/get_city_details") fun getCityDetails(@Body body: RequestBody): Observable<CityDetailsResponse>
    @POST("merchant/apply_promo_code") fun applyPromoCode(@Body body: RequestBody): Observable<PromoCodeResponse>
    @POST("merchant/get_promo_code_details") fun getPromoCodeDetails(@Body body: RequestBody): Observable<PromoCodeDetailsResponse>

    // calls with another shape
    @GET("merchant/search_places") fun searchPlaces(@QueryMap params: Map<String, String?>): Observable<PeliasResponse>
    /**
     * As in the GET searchPlaces above, each map entry becomes a query parameter that Retrofit
     * encodes. The value type admits null, but Retrofit rejects a null value in a query map, and
     * the stream then fails with an IllegalArgumentException.
     */
    @GET("merchant/reverse_geocode") fun reverseGeocode(@QueryMap params: Map<String, String?>): Observable<PeliasResponse>
    @GET fun geocode(@Url url: String): Observable<HitsResponse>
    @GET fun getGeocode(@Url url: String): Observable<HitsResponse>
    /**
     * Origin and destination are appended to the given URL as encoded query parameters, after any
     * query the URL already has; a destination of "Main St" is sent as destination=Main%20St.
     */
    @GET fun getDirections(@Url url: String, @Query("origin") origin: String, @Query("destination") destination: String): Observable<DirectionGHResponse>
    @GET("merchant/get_countries") fun getCountries(): Observable<CountryListResponse>
    @Multipart @POST("merchant/upload_chat_file")
    fun uploadChatFile(@PartMap parts: Map<String, @JvmSuppressWildcards RequestBody?>, @Part file: MultipartBody.Part): Observable<UploadChatContentResponse>
}
