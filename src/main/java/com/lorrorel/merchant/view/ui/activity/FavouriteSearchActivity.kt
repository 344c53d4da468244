/*
 * Lets the user search for a place by typing, shows the matching addresses in a list, and hands a
 * picked result on to the next favourite-address screen. Text changes from the edit field pass
 * through onTextChange, which updates the progress bar, title and list visibility. They are then
 * debounced and filtered to more than two characters before reaching the view model's
 * searchPlaces. Each result list replaces the shared addresses list that the adapter reads. Both
 * onward screens are started with request code 18880, and onActivityResult ends this screen when
 * either one returns RESULT_OK.
 */
package com.lorrorel.merchant.view.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import com.lorrorel.merchant.R
import com.lorrorel.merchant.model.AddressItem
import com.lorrorel.merchant.data.utils.TextViewChangesFactory
import com.lorrorel.merchant.data.utils.ErrorLogger
import com.lorrorel.merchant.databinding.SearchListBinding
import com.lorrorel.merchant.adapter.FavouriteLocationAdapter
import com.lorrorel.merchant.viewmodel.PlaceSearchViewModel
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class FavouriteSearchActivity : BaseActivity<SearchListBinding, PlaceSearchViewModel>(), View.OnClickListener {

    /**
     * Created in onCreate after the search subscription, so showResults checks it for null before
     * notifying.
     */
    private var adapter: FavouriteLocationAdapter? = null
    /**
     * Backing list handed to the adapter; it is updated in place (cleared and refilled), so the
     * adapter must be notified after each change.
     */
    private val addresses = ArrayList<AddressItem>()
    /**
     * Taken from the "address" extra, or 0 when the intent has no extras. A value of 3 sends a
     * picked place to SaveFavouriteLocationActivity instead of FavAddSelectActivity.
     */
    private var addressType = 0
    private var addressId: String? = null
    private var addressName: String? = null
    private var isFromChooseFav = false
    private var selectedAddress: AddressItem? = null

    /**
     * The initial value is skipped, so opening the screen triggers no search. For example, "ab"
     * updates the UI but is dropped by the filter, while "abc" passes through.
     */
    private fun observeSearchText(): Observable<String> {
        return TextViewChangesFactory.observeText(binding.editText)
            .skipInitialValue()
            .map { t -> onTextChange(t) }
            .subscribeOn(AndroidSchedulers.mainThread())
            .debounce(
                preferences.autocompleteDelay,
                TimeUnit.MILLISECONDS,

            )
            .filter { s -> isLongEnough(s) }
    }

    /**
     * Runs for every keystroke before the debounce and returns the query string. Blank or
     * whitespace-only input hides the progress bar and list, shows the title unless the screen was
     * opened from choose-favourite, and returns "". The filter then drops that empty string.
     */
    private fun onTextChange(charSequence: CharSequence): String {
        binding.imageView.visibility = View.GONE
        if (charSequence.isEmpty() || charSequence.trim().isEmpty()) {
            binding.progressBar.visibility = View.GONE
            if (!isFromChooseFav) {
                binding.titleText.visibility = View.VISIBLE
            }
            binding.recyclerView.visibility = View.GONE
            return ""
        }
        if (charSequence.length > 2) {
            binding.progressBar.visibility = View.VISIBLE
        } else {
            binding.progressBar.visibility = View.GONE
        }
        return charSequence.toString()
    }

    private fun isLongEnough(s: String): Boolean {
        return s.length > 2
    }

    override fun onBackAction() {
        onBackPressed()
    }

    override val layoutId: Int
        get() = R.layout.activity_favourite_search

    override fun createViewModel(): PlaceSearchViewModel {
        return ViewModelProvider(this).get(
            PlaceSearchViewModel::class.java,
        )
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initToolbar(binding.toolbar)
        // The extras null check avoids dereferencing missing extras, so addressType falls back to
        // 0.
        addressType = if (intent.extras == null) 0 else intent.extras!!.getInt("address")
        addressId = intent.getStringExtra("address_id")
        addressName = intent.getStringExtra("address_name")
        isFromChooseFav = intent.getBooleanExtra("is_from_choose_fav", false)
        title = getString(R.string.stitle_add_a_favourite_address)
        binding.titleText.setOnClickListener(this)
        binding.imageView.setOnClickListener(this)

        binding.editText.setPadding(
            resources.getDimension(R.dimen.activity_horizontal_padding).toInt(),
            resources.getDimension(R.dimen.activity_horizontal_padding).toInt(),
            resources.getDimension(R.dimen.activity_margin_mainscreen).toInt(),
            resources.getDimension(R.dimen.activity_horizontal_padding).toInt(),
        )
        // The subscription lives in the view model's disposables, so it is tied to that container
        // rather than to this view.
        baseViewModel!!.disposables.add(
            observeSearchText()
                .subscribeOn(AndroidSchedulers.mainThread())
                .debounce(
                    preferences.autocompleteDelay,
                    TimeUnit.MILLISECONDS,

                )
                .flatMap { p ->
                    Observable.wrap(searchAddresses(p))
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError { t ->
                            showError(t)
                            binding.progressBar.visibility = View.GONE
                        }
                        .onErrorResumeNext(Observable.empty<ArrayList<AddressItem>>())
                }
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ t -> showResults(t) }) { t -> showError(t) },
        )
        // Only items whose locationType is 4 react to a tap; other rows do nothing.
        adapter =
            FavouriteLocationAdapter(addresses, 0, { addressItem: AddressItem ->

                if (addressItem.locationType == 4) {
                    // A copy is stored, so later changes to the list entry do not affect the
                    // address passed onward.
                    selectedAddress = addressItem.copy()
                    if (addressType == 3) {
                        val intent = Intent(
                            this,
                            SaveFavouriteLocationActivity::class.java,
                        )
                        intent.putExtra("address", selectedAddress)
                        intent.putExtra("address_id", addressId)
                        intent.putExtra("address_name", addressName)
                        // The original intent's data and action are forwarded so the next screen
                        // sees the same launch details.
                        intent.data = this.intent.data
                        intent.action = this.intent.action
                        this.startActivityForResult(intent, 18880, null)
                        this.overridePendingTransition(
                            R.anim.slide_in_right,
                            R.anim.slide_out_left,
                        )
                    } else {
                        launchFavAddSelect(addressType, selectedAddress)
                    }
                }
            }) {}

        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
    }

    /**
     * With no addressItem, as when called from onClick, an empty address_item extra is sent
     * alongside the type.
     */
    private fun launchFavAddSelect(addressType: Int, addressItem: AddressItem? = null) {
        val intent = Intent(this, FavAddSelectActivity::class.java)
        intent.putExtra("address", addressType)
        intent.putExtra("address_item", addressItem)
        intent.data = this.intent.data
        intent.action = this.intent.action
        this.startActivityForResult(intent, 18880, null)
        this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    private fun searchAddresses(p: String): ObservableSource<ArrayList<AddressItem>> {
        return baseViewModel!!.searchPlaces(p)
    }

    private fun showResults(addresses: ArrayList<AddressItem>) {
        binding.progressBar.visibility = View.GONE
        binding.imageView.visibility = View.VISIBLE
        binding.titleText.visibility = View.GONE
        binding.recyclerView.visibility = View.VISIBLE
        // Clearing the list before refilling it makes each result list replace the previous one
        // rather than adding to it.
        this.addresses.clear()
        this.addresses.addAll(addresses)
        if (adapter != null) adapter!!.notifyDataSetChanged()
    }

    private fun showError(t: Throwable) {
        ErrorLogger.log(className, t)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both onward screens use 18880. A RESULT_OK reply is passed up to this screen's caller,
        // and this screen then closes.
        if (requestCode == 18880 && resultCode == RESULT_OK) {
            val resultIntent = Intent()
            // is_skip is true only when the reply has extras that carry is_skip as true; otherwise
            // it is false.
            resultIntent.putExtra(
                "is_skip",
                data != null &&
                    data.extras != null &&
                    data.extras!!.getBoolean("is_skip", false),
            )
            setResult(RESULT_OK, resultIntent)
            finish()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // When opened from choose-favourite, this returns to the caller instead of opening the
            // select screen.
            com.lorrorel.merchant.R.id.tvChooseOnMap -> if (this.isFromChooseFav) {
                finishAfterTransition()
            } else {
                launchFavAddSelect(addressType)
            }

            // Clearing the text emits an empty value, which onTextChange turns into the
            // empty-state UI.
            com.lorrorel.merchant.R.id.ivClearFav -> binding.editText.setText("")
        }
    }
}
