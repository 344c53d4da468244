/*
 * Lets the user search for and pick one country from a list loaded by the view model, then returns
 * it to the caller. The adapter works on the shared countries list, and the list observer fills
 * that list and preselects the country whose id came in the "country_id" extra. The click callback
 * clears the previous choice before marking the new one. The submit button goes through the view
 * model's view back to onSelect, which either finishes with the result or shows an error.
 */
package com.lorrorel.merchant.view.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import com.lorrorel.merchant.R
import com.lorrorel.merchant.adapter.PaymentCountryAdapter
import com.lorrorel.merchant.adapter.ViewBindings
import com.lorrorel.merchant.data.utils.ErrorLogger
import com.lorrorel.merchant.databinding.FormBinding2
import com.lorrorel.merchant.extensions.setupSnackBar
import com.lorrorel.merchant.model.CountryCode
import com.lorrorel.merchant.viewmodel.ServiceListViewModel
import com.lorrorel.merchant.viewmodel.callback.Selectable
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.android.schedulers.AndroidSchedulers

class CountryActivity : BaseActivity<FormBinding2, ServiceListViewModel>(),
    Selectable {

    private var selectedCountry: CountryCode? = null

    private var countryId: String = ""

    override val layoutId: Int
        get() = R.layout.activity_country

    private val countries = arrayListOf<CountryCode>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        countryId = intent.getStringExtra("country_id").orEmpty()

        baseViewModel.view = this

        initToolbar(binding.viewDivider)

        title = getString(R.string.stitle_choose_country)

        binding.viewModel = baseViewModel

        binding.rootLayout.setupSnackBar(this, baseViewModel.messages)

        // Clears the isSelected flag on every selected entry of configStore.routeStops before the
        // list is shown. The filtered list itself is discarded.
        configStore.routeStops.filter { it.isSelected }.also {
            it.forEach { country ->
                country.isSelected = false
            }
        }

        binding.rcvList.adapter = PaymentCountryAdapter(countries) {
            selectedCountry?.isSelected = false
            selectedCountry = it
            selectedCountry?.isSelected = true
            binding.rcvList.adapter?.notifyDataSetChanged()
        }

        ViewBindings.setDebouncedClickListener(binding.btnSubmit) {
            baseViewModel.view?.onSelect()
        }

        binding.rcvList.addItemDecoration(
            DividerItemDecoration(
                this,
                DividerItemDecoration.VERTICAL
            )
        )

        baseViewModel.loadList()

        // Each emission is appended to countries rather than replacing it, and the preselection is
        // looked up again over the whole list. If no id matches, nothing is marked.
        baseViewModel.list.observe(this) {
            countries.addAll(it.orEmpty())
            selectedCountry = countries.firstOrNull { country ->
                country.id == countryId
            }
            // The filter call with an empty query recomputes the shown rows through the same
            // filter that the search field drives.
            selectedCountry?.isSelected = true
            (binding.rcvList.adapter as PaymentCountryAdapter).filter.filter("")

        }

        // Filters the country list with the text typed in the search field
        baseViewModel.disposables.add(
            RxTextView.textChanges(binding.etInput)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        (binding.rcvList.adapter as PaymentCountryAdapter).filter.filter(it)
                    },
                    { t -> ErrorLogger.logError(className, t) }
                )
        )

    }

    override fun onBackAction() {
        onBackPressed()
    }

    override fun createViewModel(): ServiceListViewModel =
        ViewModelProvider(this).get(ServiceListViewModel::class.java)

    override fun onSelect() {
        // The chosen CountryCode goes back under the "country" extra with RESULT_OK. Without a
        // choice, the screen stays open with an error message.
        selectedCountry?.run {
            val intent = Intent()
            intent.putExtra("country", selectedCountry)
            setResult(Activity.RESULT_OK, intent)
            finish()
        } ?: run {
            baseViewModel.showError(getString(R.string.msg_plz_select_country))
        }
    }
}
