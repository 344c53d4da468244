/*
 * Shows the merchant accounts that can pay for an order, inside ChoosePaymentModeActivity, and
 * returns the chosen one to that activity. Once the host activity is created, it builds request
 * parameters from the activity's base view model, the pickup and destination coordinates and the
 * service type id, and requests the summary. The summary observer fills the list and preselects
 * the account whose id matches the OrderState cart. Emissions of the activity's processing data
 * confirm the choice and finish the activity, while submitting emissions set the visibility of the
 * activity's corporate button.
 */
package com.lorrorel.merchant.booking.map

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.lorrorel.merchant.R
import com.lorrorel.merchant.adapter.PaymentModeAdapter
import com.lorrorel.merchant.app.state.OrderState
import com.lorrorel.merchant.databinding.GroupedRecyclerBinding
import com.lorrorel.merchant.model.MerchantItem
import com.lorrorel.merchant.response.CorporateAccountResponse
import com.lorrorel.merchant.view.ui.activity.ChoosePaymentModeActivity
import com.lorrorel.merchant.viewmodel.WalletViewModel

class CorporatePaymentFragment : Fragment() {

    companion object {
        fun newInstance(serviceTypeId: String?): Fragment {
            val arg = Bundle()
            val fragment = CorporatePaymentFragment()
            fragment.arguments = arg
            return fragment
        }
    }

    /*
       UI Components
    */
    private lateinit var binding: GroupedRecyclerBinding

    /*
        State Management
     */
    private val paymentViewModel by lazy { OrderState.getInstance() }
    /**
     * The cast is lazy and runs on first access, so it throws ClassCastException then if the host
     * is any other activity.
     */
    private val paymentActivity by lazy { activity as ChoosePaymentModeActivity }

    /*
        Data
     */
    private val corporateAccounts = arrayListOf<MerchantItem>()
    /**
     * Refers to an element of corporateAccounts, and at most one element has selected set to true;
     * it stays null when the cart matches no account.
     */
    private var selectedAccount: MerchantItem? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_lorrorel_business_payment, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val params = paymentActivity.baseViewModel.buildBaseParams()
        paymentActivity.configStore.selectedPickUp?.let {
            // A null location still adds the key, with null lat and lng values.
            params["pickup_location"] = hashMapOf("lat" to it.location?.lat, "lng" to it.location?.lon)
        }
        paymentActivity.configStore.selectedDestination?.let {
            params["destination_location"] = hashMapOf("lat" to it.location?.lat, "lng" to it.location?.lon)
        }

        // The id is always put into params, but the fetch below runs only when it is non-empty, so
        // the list stays unloaded otherwise.
        params["service_type_id"] = paymentActivity.serviceTypeId

        if (!TextUtils.isEmpty(paymentActivity.serviceTypeId)) {
            paymentActivity.baseViewModel.fetchSummary(params)
        }

        paymentActivity.baseViewModel.processing.observe(viewLifecycleOwner) {
            onConfirmSelected(it)
        }

        paymentActivity.baseViewModel.submitting.observe(viewLifecycleOwner) {
            updateConfirmButton(it)
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onViewCreated runs before onActivityCreated, so this observer is attached before
        // fetchSummary is called.
        paymentActivity.baseViewModel.summary.observe(viewLifecycleOwner) {
            onAccountsLoaded(it)
        }
    }

    private fun onAccountsLoaded(response: CorporateAccountResponse) {
        if (response.isSuccess) {
            corporateAccounts.clear()
            response.merchants?.let { corporateAccounts.addAll(it) }
            // With cart id 7 and merchants 5 and 7, merchant 7 is preselected; with no match,
            // nothing is selected.
            selectedAccount = corporateAccounts.firstOrNull { it.id == paymentViewModel.cart?.id }
            selectedAccount?.selected = true

            // An empty or failed response leaves the empty and content groups as they were.
            if (corporateAccounts.isNotEmpty()) {
                binding.emptyGroup.visibility = View.GONE
                binding.contentGroup.visibility = View.VISIBLE
                binding.recyclerView.adapter = PaymentModeAdapter(corporateAccounts) {

                    // The old row is cleared first so only one row stays marked, and all rows are
                    // redrawn because two of them change.
                    selectedAccount?.selected = false

                    selectedAccount = it
                    // The cart follows each tap at once, not only on confirm.
                    paymentViewModel.cart = it

                    selectedAccount?.selected = true
                    binding.recyclerView.adapter?.notifyDataSetChanged()
                }
            }
        }
    }

    private fun updateConfirmButton(isLoading: Boolean?) {
        paymentActivity.baseViewModel.hideLoading()

        // The button shows only after accounts have loaded; an earlier emission hides it.
        if (corporateAccounts.isNotEmpty()) paymentActivity.corporateButton?.visibility = View.VISIBLE
        else paymentActivity.corporateButton?.visibility = View.GONE
    }

    private fun onConfirmSelected(isLoading: Boolean?) {
        if (selectedAccount != null) {
            val resultIntent = Intent()
            // Clears paymentDetails so the cart account is the only payment left, and the caller
            // gets RESULT_OK with paymentMode 3.
            paymentViewModel.paymentDetails = null
            paymentViewModel.cart = selectedAccount
            resultIntent.putExtra("paymentMode", 3)
            paymentActivity.setResult(Activity.RESULT_OK, resultIntent)
            paymentActivity.finish()
        } else {
            // Confirming with no account selected shows an error and leaves the activity open.
            paymentActivity.baseViewModel.showError(getString(R.string.error_no_corporate_account_selected))
        }

    }
}
