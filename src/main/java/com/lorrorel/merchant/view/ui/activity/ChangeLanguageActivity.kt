/*
 * Lets the user pick an app language from a list, and applies it only when it differs from the
 * stored one. The adapter starts from the saved language and keeps the pending choice in its
 * selectedLanguage. The validate button goes through the view model's view back to dismiss().
 * dismiss() compares that choice with preferences and, if it changed, saves it and restarts the
 * app from the splash screen.
 */
package com.lorrorel.merchant.view.ui.activity

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorrorel.merchant.R
import com.lorrorel.merchant.adapter.LanguageAdapter
import com.lorrorel.merchant.adapter.ViewBindings
import com.lorrorel.merchant.databinding.LanguageBinding
import com.lorrorel.merchant.viewmodel.DismissableViewModel
import com.lorrorel.merchant.viewmodel.callback.Dismissable

class ChangeLanguageActivity : BaseActivity<LanguageBinding, DismissableViewModel>(),
    Dismissable {
    override val layoutId: Int
        get() = R.layout.activity_change_language

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = baseViewModel
        baseViewModel.view = this
        initToolbar(binding.toolbar)

        title = getString(R.string.stitle_change_language)
        ViewBindings.setDebouncedClickListener(binding.btnValidate) {
            baseViewModel.view?.dismiss()
        }
        binding.rcvLanguage.layoutManager = LinearLayoutManager(this)
        binding.rcvLanguage.addItemDecoration(
            DividerItemDecoration(
                this,
                DividerItemDecoration.VERTICAL
            )
        )
        // The click callback gets a row index that must line up with the order of the
        // language_code array. An index outside that array throws.
        binding.rcvLanguage.adapter = LanguageAdapter(this, preferences.language) {
            val languages = resources.getStringArray(R.array.language_code)

            val adapter: LanguageAdapter = binding.rcvLanguage.adapter as LanguageAdapter
            adapter.selectedLanguage = languages[it]
            adapter.notifyDataSetChanged()
        }
    }

    override fun onBackAction() {
        onBackPressed()
    }

    override fun createViewModel(): DismissableViewModel =
        ViewModelProvider(this).get(DismissableViewModel::class.java)

    override fun dismiss() {

        val adapter: LanguageAdapter? = binding.rcvLanguage.adapter as LanguageAdapter?

        if (!TextUtils.equals(preferences.language, adapter?.selectedLanguage)) {

            // Falls back to "fr" when there is no adapter or no selection. finishAffinity closes
            // this task's activities before the splash screen is opened.
            preferences.setLanguage(adapter?.selectedLanguage ?: "fr")
            finishAffinity()
            openSplashScreen()
        }
    }
}
