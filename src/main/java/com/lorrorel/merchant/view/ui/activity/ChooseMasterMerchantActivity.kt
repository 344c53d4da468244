/*
 * Shows the merchant accounts passed in the "accounts" extra and lets the user either mark one as
 * selected or switch into it. The adapter's click callback stores the chosen account on the view
 * model, and the action button then sends it to updateAccount. The ItemActions callbacks either
 * flip the isSelected flags on the shared accounts list, or save the account's ids to preferences
 * and open the home screen.
 */
package com.lorrorel.merchant.view.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.lorrorel.merchant.R
import com.lorrorel.merchant.adapter.MerchantAdapter
import com.lorrorel.merchant.adapter.ViewBindings
import com.lorrorel.merchant.data.utils.SpaceItemDecoration
import com.lorrorel.merchant.databinding.MainListBinding
import com.lorrorel.merchant.extensions.IntentDiscardLambda
import com.lorrorel.merchant.extensions.setupSnackBar
import com.lorrorel.merchant.model.Accounts
import com.lorrorel.merchant.viewmodel.AccountViewModel
import com.lorrorel.merchant.viewmodel.callback.ItemActions

class ChooseMasterMerchantActivity : BaseActivity<MainListBinding, AccountViewModel>(),
    ItemActions {
    private val accounts: ArrayList<Accounts> = ArrayList()


    override val layoutId: Int
        get() = R.layout.activity_choose_master_merchant

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without the extra, the list simply stays empty.
        intent.getParcelableArrayListExtra<Accounts>("accounts")?.let {
            accounts.addAll(it)
        }

        binding.viewModel = baseViewModel

        ViewBindings.setDebouncedClickListener(binding.actionButton) {

            // Nothing is sent until the adapter callback has set an account.
            if (baseViewModel.account != null) {
                baseViewModel.updateAccount(baseViewModel.account!!)
            }
        }

        binding.itemsRecyclerView.adapter =
            MerchantAdapter(
                accounts,
                this
            ) {
                baseViewModel.account = it
            }
        ViewBindings.setDebouncedClickListener(binding.cardView) {
            onBackAction()
        }
        binding.itemsRecyclerView.addItemDecoration(SpaceItemDecoration(resources.getDimension(R.dimen._6sdp).toInt()))
        binding.coordinatorLayout.setupSnackBar(this, baseViewModel.messages)
        baseViewModel.view = this
    }

    override fun onBackAction() {
        onBackPressed()
    }

    override fun createViewModel(): AccountViewModel =
        ViewModelProvider(this).get(AccountViewModel::class.java)

    override fun onItemAccept(account: Accounts?) {
        val selected = accounts.firstOrNull { it.isSelected }
        // Two accounts count as the same only when both id and role match, so one id under two
        // roles shows as two rows. Tapping the row that is already selected changes nothing.
        if (selected?.id != account?.id || selected?.role != account?.role) {
            selected?.isSelected = false
            account?.isSelected = true
            binding.itemsRecyclerView.adapter?.notifyDataSetChanged()
        }
    }

    override fun onItemReject(account: Accounts) {
        preferences.setMerchantId(account.id.orEmpty())
        preferences.setAccountId(account.accountId.orEmpty())
        // The launch intent's data and action are copied so that whatever opened this screen also
        // reaches the home screen. A negative request code means no result is delivered back here.
        val intent = Intent(this, HomeActivity::class.java).also(IntentDiscardLambda)
        intent.data = this@ChooseMasterMerchantActivity.intent.data
        intent.action = this@ChooseMasterMerchantActivity.intent.action
        startActivityForResult(intent, -1, null)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }
}
