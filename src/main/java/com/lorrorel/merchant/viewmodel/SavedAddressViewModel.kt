/*
 * Keeps the user's favourite addresses: it loads them on creation, adds a new one (optionally
 * replacing an old one), and clears or deletes one. The list lives in addresses, which addressList
 * exposes and addressesData publishes as the same instance, so observers see in-place changes.
 * Home and work entries are cleared on the server and reset in repository.favouriteAddresses.
 * Entries of type "other" are deleted and removed from both lists. Every call runs on io and
 * delivers on the main thread.
 */
package com.lorrorel.merchant.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lorrorel.merchant.R
import com.lorrorel.merchant.data.utils.ErrorLogger
import com.lorrorel.merchant.model.AddressItem
import com.lorrorel.merchant.model.FavouriteAddress
import com.lorrorel.merchant.network.ApiClient
import com.lorrorel.merchant.response.AddFavouriteResponse
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SavedAddressViewModel(application: Application) : BaseViewModel<Any>(application) {

    private val detailsData = MutableLiveData<AddFavouriteResponse>()
    val details: LiveData<AddFavouriteResponse> get() = detailsData

    private val addressesData = MutableLiveData<ArrayList<FavouriteAddress>>()
    fun getAddresses(): LiveData<ArrayList<FavouriteAddress>> = addressesData

    // Initialize the addresses array in the ViewModel
    private val addresses = ArrayList<FavouriteAddress>()
    val addressList: ArrayList<FavouriteAddress> get() = addresses

    /**
     * Starts the load as soon as the ViewModel is created. false is passed as isReload, whose
     * effect is decided inside repository.fetchFavourites.
     */
    init {
        loadAddresses(false)
    }

    /**
     * Adds the address first. Only if that succeeds and addressId is non-empty is the old entry
     * deleted, and then the delete response, not the add response, reaches details. No retry is
     * applied, and a thrown error is only logged.
     */
    fun searchAddress(address: AddressItem?, addressName : String? , addressId : String?) {
        val params: HashMap<String, Any?> = buildBaseParams()
        params["address"] = address?.fullAddress
        params["address_name"] = addressName
        params["latitude"] = address?.latLng?.latitude
        params["longitude"] = address?.latLng?.longitude

        disposables.add(
            apiClient.addFavouriteAddress(ApiClient.buildJsonBody(params))
                .flatMap {
                    if (addressId.isNullOrEmpty() || !it.isSuccess) {
                        Observable.just(it)
                    } else {
                        // The delete call reuses the same params map, so it also carries the new
                        // address fields besides address_id.
                        params["address_id"] = addressId
                        apiClient.deleteFavouriteAddress(ApiClient.buildJsonBody(params))
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        detailsData.value = it
                    },
                    {
                        ErrorLogger.log(logTag, it)
                    }
                )
        )
    }

     /**
      * Home and work are cleared by sending an empty address and zero coordinates for that slot.
      * Type "other" is deleted. Every other case, including a null address, takes the update
      * branch with whatever params were set.
      */
     fun saveAddress(address: FavouriteAddress?) {
        val params: HashMap<String, Any?> = buildBaseParams()
        params["address_id"] = address?.id
        when {
            address?.addressType == "home" -> {
                params["home_address"] = ""
                params["home_latitude"] = 0
                params["home_longitude"] = 0
            }
            address?.addressType == "work" -> {
                params["work_address"] = ""
                params["work_latitude"] = 0
                params["work_longitude"] = 0
            }
        }
        if (address?.addressType == "other") {
            disposables.add(
                apiClient.deleteFavouriteAddress(ApiClient.buildJsonBody(params))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            if (it.isSuccess) {
                                if (it.favouriteAddresses != null) {
                                    // Removal happens only when the response has a non-null
                                    // favouriteAddresses. The item is matched by equality in both
                                    // the local list and the repository.
                                    addresses.remove(address)
                                    repository.favouriteAddresses?.remove(address)
                                    addressesData.postValue(addresses)
                                }
                            } else handleErrorCode(it.errorCode)
                        },
                        {
                            showError(getApp().getString(R.string.something_went_wrong))
                        }
                    )
            )
        } else {
            disposables.add(
                apiClient.updateHomeWorkAddress(ApiClient.buildJsonBody(params))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            if (it.isSuccess) {
                                when {
                                    address?.addressType == "home" -> {
                                        // Only the first home entry in the repository is reset, to
                                        // the add-home text with 0.0 coordinates. The local
                                        // addresses list is not edited here.
                                        val iterator = repository.favouriteAddresses
                                        val matchingAddress = iterator?.firstOrNull { it.addressType == "home" }
                                        matchingAddress?.let {  it.address = getApp().getString(R.string.text_add_home)
                                            it.latitude = 0.0
                                            it.longitude = 0.0
                                        }
                                    }
                                    address?.addressType == "work" -> {
                                        val iterator = repository.favouriteAddresses
                                        val matchingAddress = iterator?.firstOrNull { it.addressType == "work" }
                                        matchingAddress?.let {  it.address = getApp().getString(R.string.text_add_work)
                                            it.latitude = 0.0
                                            it.longitude = 0.0
                                        }
                                    }
                                }
                                // Reposted so observers redraw, even though this branch does not
                                // change the list itself.
                                addressesData.postValue(addresses)
                            } else handleErrorCode(it.errorCode)
                        },
                        {
                            showError(getApp().getString(R.string.something_went_wrong))
                        }
                    )
            )
        }
    }

    /**
     * On success the whole local list is replaced by the fetched one. On error the old list is
     * kept and a message is shown.
     */
    fun loadAddresses(isReload:Boolean) {
        val params: HashMap<String, Any?> = buildBaseParams()
        disposables.add(
            repository.fetchFavourites(params, getApp(), isReload)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ fetchedAddresses ->
                    addresses.clear()
                    addresses.addAll(fetchedAddresses)
                    addressesData.postValue(addresses)
                },
                    {
                        showError(getApp().getString(R.string.something_went_wrong))
                    }
                )
        )
    }
}
