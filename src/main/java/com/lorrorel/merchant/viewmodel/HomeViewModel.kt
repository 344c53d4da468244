/*
 * Backs the merchant home screen. On creation it registers the device with the backend. It then
 * builds the home menu from the services JSON kept in userStore, or from three fixed links
 * (support, settings, profile) when nothing usable is stored. loadServices fetches services for a
 * location: with no id the result replaces the menu list and is stored, while with an id it is
 * cached in memory per id and published through services. menuItems is shared state that init and
 * both outcomes of loadServices rewrite before posting it to menu, and every request is added to
 * disposables and answered on the main thread.
 */
package com.lorrorel.merchant.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorrorel.merchant.R
import com.lorrorel.merchant.model.ServiceLink
import com.lorrorel.merchant.response.MerchantDetailResponse
import com.lorrorel.merchant.network.ApiClient
import com.lorrorel.merchant.extensions.retryOnError
import com.lorrorel.merchant.data.utils.AppUtils
import com.lorrorel.merchant.data.utils.ErrorLogger
import com.lorrorel.merchant.viewmodel.callback.TabbedView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class HomeViewModel(application: Application) : BaseViewModel<TabbedView>(application) {

    /**
     * Set only by a successful registerDevice response, so observers see nothing here until device
     * registration succeeds.
     */
    private val profileMutable = MutableLiveData<MerchantDetailResponse>()
    val profile: LiveData<MerchantDetailResponse> = profileMutable

    /**
     * menu is always posted this same list object, so clearing or refilling it later also changes
     * the list that observers already hold.
     */
    private val menuItems = ArrayList<ServiceLink>()
    /**
     * Service lists keyed by the id given to loadServices; nothing in this class removes entries,
     * and an empty entry counts as a miss, so that id is fetched again.
     */
    private val menuCache = HashMap<String, ArrayList<ServiceLink>>()

    private val servicesMutable = MutableLiveData<ArrayList<ServiceLink>>()
    val services: LiveData<ArrayList<ServiceLink>> = servicesMutable

    private val menuMutable = MutableLiveData<List<ServiceLink>>()
    val menu: LiveData<List<ServiceLink>> = menuMutable

    /**
     * Uses the fields declared above, which must stay above this block because Kotlin runs
     * property initialisers and init blocks in textual order.
     */
    init {
        registerDevice()

        val type = object : TypeToken<List<ServiceLink?>?>() {}.type
        // Gson returns null for a null string, so the check below covers both a missing entry and
        // a stored empty list.
        val items = Gson().fromJson<List<ServiceLink>>(userStore.getHomeServices(), type)

        if (items != null && items.isNotEmpty()) {
            menuItems.clear()
            menuItems.addAll(items)

        } else {
            // Fallback menu; these labels come from application resources, while the failure path
            // in loadServices builds the same three links through AppUtils.getLokaliseString.
            menuItems.add(
                ServiceLink(
                    name = application.getString(R.string.home_support),
                    link = "user/support",
                    image = R.drawable.ic_home_support
                )
            )

            menuItems.add(
                ServiceLink(
                    name = application.getString(R.string.home_settings),
                    link = "user/settings",
                    image = R.drawable.ic_home_settings
                )
            )

            menuItems.add(
                ServiceLink(
                    name = application.getString(R.string.home_profile),
                    link = "user/profile",
                    image = R.drawable.ic_home_profile
                )
            )
        }

        // LiveData keeps the latest value, so an observer that attaches after construction still
        // receives this menu.
        menuMutable.postValue(menuItems)
    }

    fun refreshView() {
        view?.showEmpty()
    }

    @SuppressLint("CheckResult")
    fun loadServices(loc: LatLng?, id: String?) {
        userStore.refresh()

        // The cache is only consulted for a non-empty id, and the location is not part of the key.
        // Example: after a fetch for id "7" returned services, a later call with "7" posts the
        // cached list and returns without a request, even if loc changed.
        if (!id.isNullOrEmpty()) {
            val items = menuCache[id]
            if (!items.isNullOrEmpty()) {
                servicesMutable.postValue(items)
                return
            }
        }

        val params = buildBaseParams()
        // A null loc still sends the request, with null latitude and longitude.
        params["latitude"] = loc?.latitude
        params["longitude"] = loc?.longitude
        params["service_id"] = id

        disposables.add(apiClient.fetchHomeServices(ApiClient.buildJsonBody(params))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .retryWhen { it.retryOnError() }
            .subscribe({
                // With an id, a successful list is cached even when empty. Without an id, the menu
                // is replaced and stored only when the list is non-empty; otherwise menuItems
                // keeps its previous contents.
                if (it.isSuccess) {
                    if (!id.isNullOrEmpty()) {
                        val servicesList = it.services
                        if (servicesList != null) {
                            menuCache[id] = servicesList
                        }
                    } else {
                        val servicesList = it.services
                        if (!servicesList.isNullOrEmpty()) {
                            menuItems.clear()
                            userStore.setHomeServices(Gson().toJson(servicesList))
                            menuItems.addAll(servicesList)
                        }
                    }

                } else {
                    // Any unsuccessful response, with or without an id, resets the menu to the
                    // three defaults and clears the stored services, so the next construction also
                    // falls back to them.
                    menuItems.clear()

                    userStore.setHomeServices(null)

                    menuItems.add(
                        ServiceLink(
                            name = AppUtils.getLokaliseString(R.string.home_support),
                            link = "user/support",
                            image = R.drawable.ic_home_support
                        )
                    )

                    menuItems.add(
                        ServiceLink(
                            name = AppUtils.getLokaliseString(R.string.home_settings),
                            link = "user/settings",
                            image = R.drawable.ic_home_settings
                        )
                    )

                    menuItems.add(
                        ServiceLink(
                            name = AppUtils.getLokaliseString(R.string.home_profile),
                            link = "user/profile",
                            image = R.drawable.ic_home_profile
                        )
                    )
                }

                // With an id this posts the cache entry, which is null unless a list has been
                // cached for that id.
                if (!id.isNullOrEmpty()) {
                    servicesMutable.postValue(menuCache[id])

                } else {
                    menuMutable.postValue(menuItems)
                }
            }, {
                // When the stream fails, the current menu is re-posted to menu even if an id was
                // requested, and services gets no value.
                menuMutable.postValue(menuItems)
                ErrorLogger.log(logTag, it)
            }))
    }

    /**
     * Called from init, so it runs every time the view model is created; its success response is
     * what gets published as profile.
     */
    fun registerDevice() {
        val params = buildBaseParams()
        params["device_type"] = "android"
        params["user_type"] = "merchant"
        params["app_version"] = getVersion()
        params["device_info"] = getDeviceInfo()
        params["device_token"] = userStore.deviceToken

        disposables.add(apiClient.registerDevice(ApiClient.buildJsonBody(params))
            .retryWhen { it.retryOnError() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.isSuccess) {
                    // setValue is allowed here because observeOn delivers this callback on the
                    // main thread.
                    profileMutable.value = it

                } else {
                    handleErrorCode(it.errorCode)
                }
            }, {
                showError(AppUtils.getLokaliseString(R.string.something_went_wrong))
                ErrorLogger.log(logTag, it)
            }))
    }
}
