/*
 * Supplies a list of CountryCode entries and caches them in repository.routeStops. They are
 * fetched from getCountries only when that cache is empty. The list LiveData is fed either from
 * the cache or from a successful response.
 */
package com.lorrorel.merchant.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lorrorel.merchant.R
import com.lorrorel.merchant.data.utils.AppUtils
import com.lorrorel.merchant.data.utils.ErrorLogger
import com.lorrorel.merchant.extensions.retryOnError
import com.lorrorel.merchant.model.CountryCode
import com.lorrorel.merchant.response.CountryListResponse
import com.lorrorel.merchant.viewmodel.callback.Selectable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ServiceListViewModel(application: Application) : BaseViewModel<Selectable>(application) {

    private val listSource = MutableLiveData<ArrayList<CountryCode>?>()
    val list: LiveData<ArrayList<CountryCode>?> get() = listSource

    fun loadList() {
        // A non-empty cache skips the network. An empty cache, including one left empty by an
        // empty server list, triggers a fetch on every call.
        if (repository.routeStops.isEmpty()) {
            disposables.add(
                apiClient.getCountries()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .retryWhen { it.retryOnError() }
                    .subscribe({ response: CountryListResponse ->
                        if (response.isSuccess) {
                            // A successful reply with a null country list changes nothing, and
                            // list stays unset.
                            response.country?.let { countries ->
                                listSource.value = countries
                                // Clearing before addAll keeps the cache equal to the latest list,
                                // even if it was filled meanwhile.
                                repository.routeStops.clear()
                                repository.routeStops.addAll(countries)
                            }
                        } else {
                            // Server error codes go to handleErrorCode rather than being shown
                            // directly.
                            handleErrorCode(response.errorCode)
                        }
                    }, { t: Throwable ->
                        showError(AppUtils.instance.getLokaliseString(R.string.something_went_wrong))
                        ErrorLogger.logError(logTag, t)
                    })
            )
        } else {
            listSource.value = repository.routeStops
        }
    }
}
