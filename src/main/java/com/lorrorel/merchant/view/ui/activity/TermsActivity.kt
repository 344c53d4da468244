package com.lorrorel.merchant.view.ui.activity

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.lorrorel.merchant.R
import com.lorrorel.merchant.databinding.TermsBinding
import com.lorrorel.merchant.network.ApiClient
import com.lorrorel.merchant.viewmodel.PlaceholderViewModel

/**
 * The legal terms ("Legal" under the app version in the drawer), shown as the backend's terms
 * page in a web view.
 */
class TermsActivity : BaseActivity<TermsBinding, PlaceholderViewModel>() {

    override val layoutId: Int get() = R.layout.activity_terms

    override fun createViewModel(): PlaceholderViewModel =
        ViewModelProvider(this).get(PlaceholderViewModel::class.java)

    override fun onBackAction() {
        onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initToolbar(binding.toolbar)
        title = getString(R.string.stitle_legal)
        binding.webViewTerms.loadUrl(ApiClient.baseUrl + "terms")
    }
}
