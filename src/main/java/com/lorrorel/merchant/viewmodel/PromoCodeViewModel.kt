/*
 * Validates the pickup city, applies a promo code and loads the promo code sections for that city.
 * validatePromoCode asks for city details, stores the ids in repository.pickUpZone and
 * pickUpExtra, and then calls applyPromoCode. A successful apply calls loadPromoCodes, which posts
 * the sections to promoLiveData. Both applyPromoCode and loadPromoCodes read those repository ids,
 * so they send whatever the last validation stored.
 */
package com.lorrorel.merchant.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.maps.model.LatLng
import com.lorrorel.merchant.R
import com.lorrorel.merchant.model.PromoSection
import com.lorrorel.merchant.extensions.retryOnError
import com.lorrorel.merchant.network.ApiClient
import com.lorrorel.merchant.network.ApiClient.apiService
import com.lorrorel.merchant.data.utils.ErrorLogger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PromoCodeViewModel(application: Application) : BaseViewModel<Any>(application) {

    private val promoResults = MutableLiveData<ArrayList<PromoSection>>()
    val promoCodes = ArrayList<PromoSection>()

    val promoLiveData: LiveData<ArrayList<PromoSection>> get() = promoResults

    fun applyPromoCode(promocode: String?) {
        val params = buildBaseParams()
        params["promocode"] = promocode
        // country_id takes pickUpExtra and city_id takes pickUpZone, the same pairing
        // validatePromoCode writes.
        params["country_id"] = repository.pickUpExtra
        params["city_id"] = repository.pickUpZone
        val headers = ApiClient.buildJsonBody(params)
        val observable = apiService.applyPromoCode(headers)
        disposables.add(
            observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.isSuccess) {
                        // The applied code's id becomes default_promo_code_id in the reload, and a
                        // null id leaves that parameter out.
                        loadPromoCodes(response.promocode?.id)
                    } else {
                        // A rejected code posts nothing to promoLiveData and leaves the reaction
                        // to handleErrorCode.
                        handleErrorCode(response.errorCode)
                    }
                }) {
                    showError(getApp().getString(R.string.something_went_wrong))
                    // Posting an empty list on failure lets observers drop the sections instead of
                    // showing stale ones.
                    promoResults.postValue(ArrayList())
                })
    }

    @SuppressLint("CheckResult")
    fun validatePromoCode(country: String?, latLng: LatLng?, promocode: String?) {
        val params = buildBaseParams()
        // An empty or null country falls back to the stored country name, while the country code
        // always comes from userStore.
        params["country"] = if (TextUtils.isEmpty(country)) userStore.countryName else country
        params["country_code"] = userStore.countryCode
        params["latitude"] = latLng?.latitude
        params["longitude"] = latLng?.longitude
        val headers = ApiClient.buildJsonBody(params)
        val observable = apiService.getCityDetails(headers)
        disposables.add(
            observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen { it.retryOnError() }
                .subscribe({ response ->
                    if (response.isSuccess) {
                        // A success without cityDetail stops here, so no promo code is applied.
                        response.cityDetail?.let { cityDetail ->
                            repository.pickUpZone = cityDetail.id
                            // The ids are stored before applyPromoCode runs because it reads them
                            // from repository.
                            repository.pickUpExtra = cityDetail.countryId
                            applyPromoCode(promocode)
                        }
                    }
                }, {
                    // Failures are only logged, and promoLiveData gets no value.
                    ErrorLogger.logError(logTag, it)
                })
        )
    }

    fun loadPromoCodes(promocode: String?) {
        val params = buildBaseParams()
        // A null or empty id leaves default_promo_code_id out of the request.
        if (!TextUtils.isEmpty(promocode)) {
            params["default_promo_code_id"] = promocode
        }
        params["country_id"] = repository.pickUpExtra
        params["city_id"] = repository.pickUpZone
        val headers = ApiClient.buildJsonBody(params)
        val observable = apiService.getPromoCodes(headers)
        disposables.add(
            observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    when (response.isSuccess) {
                        // A success with null sections posts nothing.
                        true -> response.sections?.let(promoResults::postValue)
                        else -> handleErrorCode(response.errorCode)
                    }
                }, {
                    showError(getApp().getString(R.string.something_went_wrong))
                    promoResults.postValue(ArrayList())
                })
        )
    }
}
