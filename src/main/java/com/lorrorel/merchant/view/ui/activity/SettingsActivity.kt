/*
 * Shows a settings screen built from stored preferences: name, phone, email, profile picture, the
 * current language and a list of three actions. List clicks go through DrawerAdapter: the "logout"
 * action opens a confirmation dialog whose confirm calls submitRequest, and any other action
 * starts the item's intent. The language row is routed through the view model. onCreate stores
 * this activity as baseViewModel.view, and the row's click calls view?.expand(), which this
 * activity implements to open ChangeLanguageActivity.
 */
package com.lorrorel.merchant.view.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorrorel.merchant.R
import com.lorrorel.merchant.extensions.loadTransformedImage
import com.lorrorel.merchant.model.ActionItem
import com.lorrorel.merchant.model.Merchant
import com.lorrorel.merchant.databinding.AddressListBinding
import com.lorrorel.merchant.adapter.ViewBindings
import com.lorrorel.merchant.adapter.DrawerAdapter
import com.lorrorel.merchant.dialog.GenericPopUpDialog
import com.lorrorel.merchant.viewmodel.StatusViewModel2
import com.lorrorel.merchant.viewmodel.callback.Expandable

class SettingsActivity : BaseActivity<AddressListBinding, StatusViewModel2>(), Expandable {
    private fun onChangeLanguageClick(view: View?) {
        // Does nothing if the view model's view is null; onCreate sets it to this activity.
        baseViewModel.view?.expand()
    }

    private fun onProfileClick(view: View?) {
        val profileIntent = Intent(this, ProfileActivity::class.java).apply {
            data = intent.data
            this.action = intent.action
        }
        // A negative request code means no result comes back to onActivityResult; the incoming
        // intent's data and action are copied onto the new intent.
        startActivityForResult(profileIntent, -1, null)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    override val layoutId: Int = R.layout.activity_settings

    override fun onBackAction() {
        onBackPressed()
    }

    override fun createViewModel(): StatusViewModel2 = ViewModelProvider(this)[StatusViewModel2::class.java]

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.viewModel = baseViewModel
        // The stored merchant JSON is parsed with Gson; if preferences.merchant is null, Gson
        // returns null and the binding gets null.
        binding.listener =
            Gson().fromJson(
                preferences.merchant,
                object : TypeToken<Merchant>() {}.type,
            )
        baseViewModel.view = this

        initToolbar(binding.toolbar)
        title = getString(R.string.text_settings)
        binding.rvItems.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))

        // The picture loads with a circle crop only when isDifferentFromStored reports true;
        // otherwise the layout's own image stays.
        if (isDifferentFromStored(preferences.profilePic)) {
            binding.ivProfile.loadTransformedImage(preferences.profilePic, R.drawable.ic_profile_green, CircleCrop())
        }

        ViewBindings.setDebouncedClickListener(binding.llChangeLanguage, ::onChangeLanguageClick)
        binding.tvMeta.text = preferences.name
        binding.tvExtra.text = preferences.phone
        binding.tvTitle.text = preferences.email

        // Items appear in the order they are added.
        val lists = arrayListOf<ActionItem>()
        lists.add(
            ActionItem(
                label = getString(R.string.title_favourite_locations),
                action = "menu",
                icon = R.drawable.ic_favourite,
                activity = Intent(this, FavouriteLocationsActivity::class.java),
            ),
        )

        lists.add(
            ActionItem(
                label = getString(R.string.title_notifications_alerts),
                action = "menu",
                icon = R.drawable.ic_notifications,
                activity = Intent(this, NotificationSettingsActivity::class.java),
            ),
        )

        lists.add(
            ActionItem(
                label = getString(R.string.text_logout),
                action = "logout",
                icon = R.drawable.ic_logout,
            ),
        )

        binding.rvItems.adapter =
            DrawerAdapter(this, lists) {
                // The action string alone decides the branch, so only the item added with "logout"
                // opens the dialog.
                if (it.action == "logout") {
                    showLogoutDialog()
                } else {
                    startActivitySafely(it.activity)
                }
            }

        binding.tvAction.setOnClickListener(::onProfileClick)

        showCurrentLanguage()
    }

    override fun expand() {
        // Like onProfileClick, copies the incoming data and action and uses a negative request
        // code.
        val languageIntent = Intent(this, ChangeLanguageActivity::class.java).apply { data = intent.data; action = intent.action }
        startActivityForResult(languageIntent, -1, null)
        overridePendingTransition(
            R.anim.slide_in_right,
            R.anim.slide_out_left,
        )
    }

    /**
     * submitRequest runs only from the dialog's enable button, and the dialog is shown under the
     * tag "pop_up_logout".
     */
    private fun showLogoutDialog() {
        GenericPopUpDialog
            .create(
                title = getString(R.string.text_logout),
                message = getString(R.string.pop_up_msg_logout),
                enableText = getString(R.string.text_yes_logout),
                disableText = getString(R.string.text_cancel),
                onClickEnable = {
                    submitRequest()
                },
            ).also {
                it.show(supportFragmentManager, "pop_up_logout")
            }
    }

    /**
     * The code and name arrays are matched by index. If the stored language equals codes[1], the
     * subtitle shows names[1]; if nothing matches, the subtitle is left unchanged.
     */
    private fun showCurrentLanguage() {
        val languageCodes = resources.getStringArray(R.array.language_code)
        val languageNames = resources.getStringArray(R.array.language_name)

        var i = 0
        val length = languageCodes.size
        while (i < length) {
            val language = languageCodes[i]

            if (TextUtils.equals(preferences.language, language)) {
                binding.tvSubtitle.text = languageNames[i]
                break
            }
            i++
        }
    }
}
