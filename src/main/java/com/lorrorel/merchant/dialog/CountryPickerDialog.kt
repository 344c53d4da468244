/*
 * Full-screen dialog that lists country codes with a search box. Typing filters the list through
 * the adapter's filter, and picking a row calls the abstract onCountrySelected, which a subclass
 * implements. All setup happens in onCreate.
 */
package com.lorrorel.merchant.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Window
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorrorel.merchant.adapter.CountryListAdapter
import com.lorrorel.merchant.databinding.CountryCodeDialogBinding
import com.lorrorel.merchant.model.CountryCode

abstract class CountryPickerDialog(context: Context, countryList: ArrayList<CountryCode>) : Dialog(context) {

    private lateinit var binding: CountryCodeDialogBinding

    private val countries: ArrayList<CountryCode> = countryList

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CountryCodeDialogBinding.inflate(layoutInflater)
        // requestWindowFeature must be called before setContentView, because the window rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        binding.countryCodeList.layoutManager = LinearLayoutManager(context)
        // The adapter hands back the picked CountryCode, which goes straight to onCountrySelected.
        // The dialog does not dismiss itself here.
        val adapter = CountryListAdapter(context, countries, { selectedPos ->
            onCountrySelected(selectedPos)
        })
        binding.countryCodeList.adapter = adapter
        // The attributes are fetched, changed and assigned back, so the window applies the
        // full-screen size.
        val lp: WindowManager.LayoutParams = window!!.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        window!!.attributes = lp

        binding.countryCodeInput.addTextChangedListener(SearchTextWatcher(adapter))
    }

    abstract fun onCountrySelected(country: CountryCode)

    class SearchTextWatcher(private val adapter: CountryListAdapter) : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
        // Each change refilters the list using the whole current text, not just the typed
        // characters.
        override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
            adapter.filter.filter(charSequence)
        }

        override fun afterTextChanged(editable: Editable) {}
    }
}
