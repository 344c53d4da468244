/*
 * Lists payment processors for either a top-up or a withdrawal, chosen by the "is_withdraw" intent
 * extra. onCreate reads the intent extras, sets the texts, and asks PaymentServiceViewModel for
 * the country services and processors. The processors observer refills the list that the adapter
 * shares, and may open a processor requested by id. Tapping a processor opens TokenListActivity.
 * The "other" link opens CountryActivity, and a country picked there reloads the processors
 * through onActivityResult.
 */
package com.lorrorel.merchant.view.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.lorrorel.merchant.R
import com.lorrorel.merchant.adapter.ProcessorAdapter
import com.lorrorel.merchant.adapter.ViewBindings
import com.lorrorel.merchant.databinding.ContentListBinding
import com.lorrorel.merchant.extensions.setupSnackBar
import com.lorrorel.merchant.model.CountryCode
import com.lorrorel.merchant.model.PaymentProcessor
import com.lorrorel.merchant.viewmodel.PaymentServiceViewModel
import com.lorrorel.merchant.viewmodel.callback.Clickable

class TopUpMethodActivity : BaseActivity<ContentListBinding, PaymentServiceViewModel>(), Clickable {

    private var selectedCountry: CountryCode? = null
    private var withdrawMode: Boolean = false
    private var processorId: String = ""
    /**
     * Marks the CountryActivity launch so onActivityResult can recognise its result. The other
     * launches pass -1, and Android returns no result for a negative request code.
     */
    private val requestCode: Int = 365
    /**
     * This same list instance is handed to ProcessorAdapter. The observer edits it in place and
     * then notifies, so reassigning the field would detach it from the adapter.
     */
    private val processorServices = arrayListOf<PaymentProcessor>()

    override fun onBackAction() {
        onBackPressed()
    }

    override fun createViewModel(): PaymentServiceViewModel =
        ViewModelProvider(this)[PaymentServiceViewModel::class.java]

    override val layoutId: Int get() = R.layout.activity_topup_method

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a confirmed country pick is handled. A cancelled picker keeps the current country
        // and list.
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            selectedCountry = data?.getParcelableExtra("country")
            baseViewModel.loadProcessors(selectedCountry?.id, withdrawMode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        baseViewModel.view = this

        binding.apply {
            setViewModel(baseViewModel)
            initToolbar(toolbar)
            // The click goes through the view callback, which is this activity's onClick and opens
            // the country picker.
            ViewBindings.setDebouncedClickListener(tvOtherPayment) {
                baseViewModel.view?.onClick()
            }
            coordinatorLayout.setupSnackBar(this@TopUpMethodActivity, baseViewModel.messages)
        }

        withdrawMode = intent.getBooleanExtra("is_withdraw", false)
        // A missing extra becomes an empty id, which is meant to match no processor, so nothing
        // opens automatically.
        processorId = intent.getStringExtra("processor_id").orEmpty()

        val params = Bundle()

        params.putString("merchant_user_id", preferences.merchantUserId)
        firebaseAnalytics?.logEvent(
            "visit_top_up_page",
            params
        )

        intent.getBooleanExtra("is_from_register_referral", false)

        intent.getBooleanExtra("is_from_home", false)

        selectedCountry = intent.getParcelableExtra("country")

        if (withdrawMode) {
            title = getString(R.string.stitle_withdraw_method)
            binding.titleText.text = getString(R.string.text_choose_a_withdrawal_method)
            binding.tvOtherPayment.text = getString(R.string.text_show_other_withdrawal_method)
        } else {
            title = getString(R.string.stitle_top_up_method)
            binding.titleText.text = getString(R.string.text_choose_a_topup_method)
            binding.tvOtherPayment.text = getString(R.string.text_show_other_topup_method)
        }

        // The services list is fetched only when no country came with the intent. Its observer
        // then picks the country whose id equals the stored preference.
        if (selectedCountry == null) {
            baseViewModel.loadServices()
        }

        baseViewModel.services.observe(this) {
            if (selectedCountry == null) {
                // If no service matches the stored country id, the country stays null.
                selectedCountry = it.firstOrNull { country ->
                    country.id == preferences.countryId
                }
            }
        }

        baseViewModel.processors.observe(this) {
            processorServices.clear()
            processorServices.addAll(it)
            binding.recyclerView.adapter?.notifyDataSetChanged()

            // Opens the processor requested through the intent once, then forgets it
            val service = processorServices
                .firstOrNull { service -> service.id.equals(processorId) }

            // Clearing the id after the first match stops later emissions, such as a reload after
            // a new country is picked, from opening the screen again. For example, with
            // processor_id "abc", only the first list that contains "abc" launches
            // TokenListActivity.
            if (service != null) {
                processorId = ""
                Intent(this, TokenListActivity::class.java).apply {
                    putExtra("country", selectedCountry)
                    putExtra("processor_service", service)
                    putExtra("is_withdraw", withdrawMode)
                    // The incoming intent's data and action are forwarded, so the next screen sees
                    // the same deep-link details.
                    data = intent.data
                    action = intent.action
                }.also { intent ->
                    startActivityForResult(intent, -1)

                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                }
            }
        }

        binding.recyclerView.adapter = ProcessorAdapter(this, processorServices) { processor ->
            Intent(this, TokenListActivity::class.java).apply {
                putExtra("country", selectedCountry)
                putExtra("processor_service", processor)
                putExtra("is_withdraw", withdrawMode)
                data = intent.data
                action = intent.action
            }.also { intent ->
                startActivityForResult(intent, -1)

                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }
        }

        // Falls back to the stored country id, because this can run before the services observer
        // has set selectedCountry.
        baseViewModel.loadProcessors(selectedCountry?.id ?: preferences.countryId, withdrawMode)
    }

    override fun onClick() {
        Intent(this, CountryActivity::class.java).apply {
            // Preselects the current country in the picker, or the stored one if none is set yet.
            putExtra("country_id", selectedCountry?.id ?: preferences.countryId)
            data = intent.data
            action = intent.action
        }.also { intent ->
            startActivityForResult(intent, requestCode)

            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }
    }
}
