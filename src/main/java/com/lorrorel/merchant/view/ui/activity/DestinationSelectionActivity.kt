/*
 * Lets the user choose a location, which it stores as both the pickup and the destination point in
 * configStore before finishing with RESULT_OK. There are three ways to choose: typing into an
 * autocomplete field searched through GeocodeAutocompleteAdapter, tapping the saved home or work
 * row, or picking from a server-loaded favourites list. Server calls run through
 * ApiClient.apiService with Rx, subscribed on io, observed on the main thread and retried via
 * retryOnError. Most calls are bracketed by baseViewModel loading calls. Clicks reach this
 * activity through baseViewModel.view, which onCreate sets with setView. The addressList field is
 * shared between the list adapter's callbacks and the response handlers that refill it.
 */
package com.lorrorel.merchant.view.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.maps.model.LatLng
import com.lorrorel.merchant.R
import com.lorrorel.merchant.data.utils.AppUtils
import com.lorrorel.merchant.data.utils.ErrorLogger
import com.lorrorel.merchant.databinding.AddressBaseBinding
import com.lorrorel.merchant.network.ApiClient
import com.lorrorel.merchant.model.FavouriteAddress
import com.lorrorel.merchant.model.FeaturesItem
import com.lorrorel.merchant.response.AddFavouriteResponse
import com.lorrorel.merchant.response.GetHomeAddressResponse
import com.lorrorel.merchant.response.IntentionResponse
import com.lorrorel.merchant.extensions.retryOnError
import com.lorrorel.merchant.adapter.FavouriteAddressAdapter
import com.lorrorel.merchant.adapter.GeocodeAutocompleteAdapter
import com.lorrorel.merchant.adapter.ViewBindings
import com.lorrorel.merchant.viewmodel.SettingsViewModel
import com.lorrorel.merchant.viewmodel.callback.AddressCallBack
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class DestinationSelectionActivity : BaseActivity<AddressBaseBinding, SettingsViewModel>(),
    AddressCallBack {
    /**
     * Request code for launching FavAddSelectActivity; onActivityResult acts only on results
     * carrying this code.
     */
    private val requestCode = 24567
    /**
     * One list instance is filled in place by the response handlers and handed to recentAdapter,
     * so positions given by the adapter callbacks index into it.
     */
    private var addressList: ArrayList<FavouriteAddress> = ArrayList()
    private var recentAdapter: FavouriteAddressAdapter? = null
    private val disposables = CompositeDisposable()
    private var placesAdapter: GeocodeAutocompleteAdapter? = null
    /**
     * Records which slot saveFavoriteAddress cleared, so handleSaveResult resets the matching row;
     * if two clears overlap, both responses read the later value.
     */
    private var isEditingHome = false

    override val layoutId: Int
        get() = R.layout.activity_destination_selection

    override fun createViewModel(): SettingsViewModel {
        return ViewModelProvider(this).get(SettingsViewModel::class.java)
    }

    /**
     * Order matters here: setView must run before any click can reach baseViewModel.view, and
     * placesAdapter must exist before setupAutocomplete binds it and before setDeviceLocation,
     * which skips a null adapter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.bindViewModel(baseViewModel)
        initToolbar(binding.toolbar)
        baseViewModel.setView(this)
        initViews()
        setupHeader()
        // The false argument is AutoCompleteTextView's no-filter flag, so the prefilled pickup
        // text opens no dropdown; it is also set before the Rx text stream subscribes, and
        // skipInitialValue drops it there.
        binding.etAddress.setText(configStore.pickUpAddress, false)
        showKeyboard()
        setupRecentAddresses()
        loadSavedAddresses()
        loadAddressHistory()
        placesAdapter =
            GeocodeAutocompleteAdapter(this)
        binding.etAddress.requestFocus()
        setupAutocomplete()
        setDeviceLocation(configStore.pickUpAddress,
            lorroRelApplication?.lastLocation)
    }

    /**
     * Passes the text and last known location to the adapter only when both the location and the
     * adapter exist; otherwise it does nothing.
     */
    private fun setDeviceLocation(currentPlaceText: String?, geocodeResponseCallBack: Location?) {
        if (geocodeResponseCallBack != null && (placesAdapter != null)) {
            placesAdapter!!.updateLocation(currentPlaceText, geocodeResponseCallBack)
        }
    }
    private fun setupHeader() {
        setTitle(getString(R.string.text_enter_pickup))
        binding.etAddress.setFocusable(true)
        binding.etAddress.setFocusableInTouchMode(true)
    }

    /**
     * Hides the keyboard first, because the window token is gone once the activity finishes.
     */
    private fun finishWithResult(status: Int) {
        hideKeyboard()
        setResult(status)
        overridePendingTransition(R.anim.fade_in_activity,
            R.anim.fade_out_activity)
        finish()
    }

    override fun onBackAction() {
        hideKeyboard()
        onBackPressed()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.fade_in_activity,
            R.anim.fade_out_activity)
    }

    override fun onWorkAddressClick() {
        // The row's displayed text tells the state: while it still shows the add-work placeholder,
        // FavAddSelectActivity opens with code 2; otherwise favourite slot 1 is used.
        if (binding.tvWorkAddress.text.toString() == getString(R.string.text_add_work)) {
            openFavoriteSelect(2)
        } else {
            useLocation(false)
        }
    }

    override fun onHomeAddressClick() {
        // Same test for home: the placeholder opens the selector with code 1, and any other text
        // uses favourite slot 0.
        if (binding.tvHomeAddress.text.toString() == getString(R.string.text_add_home)) {
            openFavoriteSelect(1)
        } else {
            useLocation(true)
        }
    }

    override fun onClearPickUpText() {
        binding.etAddress.text.clear()
        binding.etAddress.requestFocus()
        if (placesAdapter != null) {
            placesAdapter!!.clearResults()
        }
    }

    /**
     * Clearing work sends empty work fields to the server; see saveFavoriteAddress.
     */
    override fun onClearWorkAddress() {
        saveFavoriteAddress(false)
    }

    /**
     * Only the autocomplete subscription is held in disposables, so this cancels that stream.
     */
    override fun onDestroy() {
        disposables.clear()
        disposables.dispose()
        super.onDestroy()
    }

    override fun onAddOtherClick() {
        openFavoriteSelect(3)
    }

    private fun showKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, which hideKeyboard does
        // before leaving.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }

    private fun initViews() {
        // Built-in filtering starts at 2 characters, while the Rx search stream below waits for 3
        // trimmed characters.
        binding.etAddress.setThreshold(2)
        // Each handler goes through baseViewModel.view, so a click does nothing while no view is
        // set.
        ViewBindings.setDebouncedClickListener(binding.ivClearPickUpText) { baseViewModel.view?.onClearPickUpText() }
        ViewBindings.setDebouncedClickListener(binding.tvHomeAddress) { baseViewModel.view?.onHomeAddressClick() }
        ViewBindings.setDebouncedClickListener(binding.tvWorkAddress) { baseViewModel.view?.onWorkAddressClick() }
        ViewBindings.setDebouncedClickListener(binding.ivClearHomeAddress) { baseViewModel.view?.onClearHomeAddress() }
        ViewBindings.setDebouncedClickListener(binding.ivClearWorkAddress) { baseViewModel.view?.onClearWorkAddress() }
        ViewBindings.setDebouncedClickListener(binding.llContainer) { baseViewModel.view?.onAddOtherClick() }
    }

    private fun setupRecentAddresses() {
        // The first callback removes the tapped favourite on the server and reloads the list. The
        // second uses it: its coordinates become both the pickup and the destination point. Both
        // callbacks need a network and otherwise show a toast.
        recentAdapter = FavouriteAddressAdapter({ pos: Int ->
            if (isNetworkAvailable) {
                loadAddressDetails(pos)
            } else {
                AppUtils.instance.showNoInternetToast(this)
            }
        }) { pos: Int ->
            if (isNetworkAvailable) {
                configStore.pickUpLatLng = LatLng(addressList[pos].latitude,
                    addressList[pos].longitude)
                configStore.destinationLatLng = LatLng(addressList[pos].latitude,
                    addressList[pos].longitude)
                configStore.destinationAddress = addressList[pos].address
                finishWithResult(RESULT_OK)
            } else {
                AppUtils.instance.showNoInternetToast(this)
            }
        }
        binding.rcvList.setAdapter(recentAdapter)
        if (recentAdapter != null) {
            recentAdapter!!.setAddresses(addressList)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK reply from the selector with "is_skip" set to true reloads the
        // favourites; any other result is ignored.
        if (requestCode == this.requestCode && resultCode == RESULT_OK && data?.getBooleanExtra(
                "is_skip",
                false) == true
        ) {
           loadAddressHistory()
        }
    }
    @SuppressLint("CheckResult")
    private fun loadSavedAddresses() {
        val params = baseViewModel.buildBaseParams()
        ApiClient.apiService
            .getHomeAddress(ApiClient.buildJsonBody(params))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .retryWhen { errors -> errors.retryOnError() }
            .subscribe({ response -> onAddressCleared(response) }, { throwable ->
                ErrorLogger.logError(className, throwable)
            })
    }

    @SuppressLint("CheckResult")
    private fun saveFavoriteAddress(fromHome: Boolean) {
        isEditingHome = fromHome
        baseViewModel.showLoading()
        val params = baseViewModel.buildBaseParams()
        if (fromHome) {
            params["home_address"] = ""
            params["home_latitude"] = 0
            params["home_longitude"] = 0
        } else {
            params["work_address"] = ""
            params["work_latitude"] = 0
            params["work_longitude"] = 0
        }
        ApiClient.apiService.updateHomeWorkAddress(ApiClient.buildJsonBody(params))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .retryWhen { errors -> errors.retryOnError() }
            .subscribe({ response -> handleSaveResult(response) }, { throwable ->
                baseViewModel.hideLoading()
                ErrorLogger.logError(className, throwable)
            })
    }

    /**
     * On success, resets the cleared row to its add placeholder and hides its clear icon, so the
     * next tap opens the selector again.
     */
    private fun handleSaveResult(response: IntentionResponse) {
        baseViewModel.hideLoading()
        if (response.isSuccess) {
            if (isEditingHome) {
                binding.tvHomeAddress.text = getString(R.string.text_add_home)
                binding.ivClearHomeAddress.visibility = View.GONE
            } else {
                binding.tvWorkAddress.text = getString(R.string.text_add_work)
                binding.ivClearWorkAddress.visibility = View.GONE
            }
        } else {
            AppUtils.instance.showErrorCode(response.errorCode, this)
        }
    }
    @SuppressLint("CheckResult")
    private fun loadAddressDetails(position: Int) {
        baseViewModel.showLoading()
        val params = baseViewModel.buildBaseParams()
        params["address_id"] = addressList[position].id
        ApiClient.apiService.deleteFavouriteAddress(ApiClient.buildJsonBody(params))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .retryWhen { errors -> errors.retryOnError() }
            .subscribe({ response -> applyAddressList(response) }, { throwable ->
                baseViewModel.hideLoading()
                ErrorLogger.logError(className, throwable)
            })
    }

    /**
     * Only notifies recentAdapter and does not call setAddresses, since the adapter was already
     * given this same list instance.
     */
    private fun applyAddressList(response: AddFavouriteResponse) {
        if (response.isSuccess) {
            addressList.clear()
            response.favouriteAddresses?.let { addressList.addAll(it) }
            if (recentAdapter != null) {
                recentAdapter!!.notifyDataSetChanged()
            }
            baseViewModel.hideLoading()
        } else {
            baseViewModel.hideLoading()
            AppUtils.instance.showErrorCode(response.errorCode, this)
        }
    }

    @SuppressLint("CheckResult")
    private fun loadAddressHistory() {
        baseViewModel.showLoading()
        val params = baseViewModel.buildBaseParams()
        ApiClient.apiService.getFavouriteAddresses(ApiClient.buildJsonBody(params))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .retryWhen { errors -> errors.retryOnError() }
            .subscribe({ response -> applyAddressListWithAdapter(response) }, { throwable ->
                ErrorLogger.logError(className, throwable)
                baseViewModel.hideLoading()
            })
    }

    /**
     * Refills addressList, hands it to the adapter again and refreshes it; on failure it shows the
     * error code. The loading indicator is hidden in both branches.
     */
    private fun applyAddressListWithAdapter(response: AddFavouriteResponse) {
        if (response.isSuccess) {
            addressList.clear()
            response.favouriteAddresses?.let { addressList.addAll(it) }
            if (recentAdapter != null) {
                recentAdapter!!.setAddresses(addressList)
            }
            if (recentAdapter != null) {
                recentAdapter!!.notifyDataSetChanged()
            }
            baseViewModel.hideLoading()
        } else {
            AppUtils.instance.showErrorCode(response.errorCode, this)
            baseViewModel.hideLoading()
        }
    }

    /**
     * true reads favourite slot 0 and false reads slot 1. getOrNull yields null when the list is
     * missing or shorter, and those nulls are stored while the activity still finishes with
     * RESULT_OK.
     */
    private fun useLocation(skip: Boolean) {
        if (skip) {
            configStore.pickUpLatLng = configStore.favouriteAddresses?.getOrNull(0)?.toLatLng()
            configStore.destinationLatLng = configStore.favouriteAddresses?.getOrNull(0)?.toLatLng()
            configStore.destinationAddress = configStore.favouriteAddresses?.getOrNull(0)?.address
        } else {
            configStore.pickUpLatLng = configStore.favouriteAddresses?.getOrNull(1)?.toLatLng()
            configStore.destinationLatLng = configStore.favouriteAddresses?.getOrNull(1)?.toLatLng()
            configStore.destinationAddress = configStore.favouriteAddresses?.getOrNull(1)?.address
        }
        finishWithResult(RESULT_OK)
    }

    /**
     * The extra "address" carries 1 for home, 2 for work or 3 for other; the launching intent's
     * data and action are passed on.
     */
    private fun openFavoriteSelect(fromWhere: Int) {
        val intent = Intent(this, FavAddSelectActivity::class.java)
        intent.putExtra("address", fromWhere)
        intent.data = getIntent().data
        intent.action = getIntent().action
        startActivityForResult(intent, requestCode, null)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    /**
     * Updates favourite slot 0 with the fetched home address, or "" when none is returned, and
     * blanks its id; a missing slot is skipped by getOrNull.
     */
    private fun onAddressCleared(response: GetHomeAddressResponse) {
        if (response.isSuccess) {
            configStore.favouriteAddresses?.getOrNull(0)?.address = response.userAddress?.homeAddress ?: ""
            configStore.favouriteAddresses?.getOrNull(0)?.id = ""
        }
    }

    /**
     * A null feature or adapter shows a not-found toast. Otherwise the result is applied only when
     * isClick is true and coordinates exist; if not, nothing happens.
     */
    private fun handlePlaceResult(feature: FeaturesItem?, isClick: Boolean) {
        if (feature == null || placesAdapter == null) {
            AppUtils.instance.showToast(getString(R.string.text_place_not_found),
                this)
            return
        }
        // coordinates are [longitude, latitude]
        val latLng = feature.geometry?.coordinates?.let { LatLng(it[1], it[0]) }
        if (isClick && latLng != null) {
            configStore.pickUpLatLng = latLng
            configStore.destinationLatLng = latLng
            // The field's text after the item click is stored as the destination address, rather
            // than a name taken from the feature.
            configStore.destinationAddress = binding.etAddress.text.toString()
            finishWithResult(RESULT_OK)
        }
    }

    private fun setupAutocomplete() {
        binding.etAddress.setAdapter(placesAdapter)
        binding.etAddress.setOnItemClickListener { adapterView: AdapterView<*>?, view: View?, i: Int, l: Long ->
            hideKeyboard()
            // Clearing disposables cancels the text-change search stream, so typing after a
            // selection triggers no further searches.
            disposables.clear()
            applyPickupAddress(binding.etAddress.text.toString())
            val place = placesAdapter?.getItem(i)
            handlePlaceResult(place, true)
        }

        disposables.add(RxTextView.textChanges(binding.etAddress)
            .skipInitialValue()
            .filter { p -> p.toString().trim().length >= 3 }
            .debounce(preferences.autocompleteDelay, TimeUnit.MILLISECONDS)
            .switchMap { text ->
                if (placesAdapter != null) {
                    return@switchMap placesAdapter!!.searchPredictions(text)
                }
                return@switchMap null
            }
            .subscribe({ predictions ->
                if (placesAdapter != null) {
                    placesAdapter!!.setPredictions(predictions)
                }
            }) { throwable -> ErrorLogger.logError(className, throwable) })
        binding.etAddress.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The clear icon is shown for any non-empty text; INVISIBLE keeps its layout space
                // when the field is empty.
                if (s.length != 0) {
                    binding.ivClearPickUpText.visibility = View.VISIBLE
                } else {
                    binding.ivClearPickUpText.visibility = View.INVISIBLE
                }
            }

            override fun afterTextChanged(s: Editable) {
                // Dropping to 2 characters or fewer empties the suggestions, since the stream
                // above will not search such short text. For example, deleting "abc" down to "ab"
                // clears the list.
                if (s.toString().length <= 2) placesAdapter?.clearResults()
            }
        })
    }

    private fun hideKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.etAddress.getWindowToken(), 0)
    }


    /**
     * Clearing home sends empty home fields; handleSaveResult then resets the home row.
     */
    override fun onClearHomeAddress() {
        saveFavoriteAddress(true)
    }

    /**
     * The same text becomes both the pickup and destination address; pickUpName holds the version
     * passed through cleanAddressText.
     */
    private fun applyPickupAddress(sharedFromPickup: String) {
        configStore.pickUpAddress = sharedFromPickup
        configStore.pickUpName = AppUtils.instance.cleanAddressText(sharedFromPickup)
        configStore.destinationAddress = sharedFromPickup
    }
}
