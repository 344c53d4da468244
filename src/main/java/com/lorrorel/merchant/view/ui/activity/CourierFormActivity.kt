/*
 * Runs a courier form where the user picks pickup and destination addresses on separate screens,
 * types two free-text fields, and then moves on to trip creation. Each text field feeds a reactive
 * stream, set up in onCreate, that restyles the field and writes its value into configStore as
 * instructions or tripName. Address choices are read back from configStore in onResume, which
 * fills both address rows, restores the two text fields and recomputes the confirm button.
 * updateConfirmButton decides tvConfirm's state, enabling it once both addresses have a location
 * and both texts are non-empty.
 */
package com.lorrorel.merchant.view.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.lorrorel.merchant.R
import com.lorrorel.merchant.data.utils.ErrorLogger
import com.lorrorel.merchant.data.utils.TextViewChangesFactory
import com.lorrorel.merchant.data.utils.TypefaceCache
import com.lorrorel.merchant.databinding.RaceDetailsBaseBinding
import com.lorrorel.merchant.viewmodel.EmptyViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Courier form screen that lets the user fill in the pickup and drop-off details of a courier.
 */
class CourierFormActivity :
    BaseActivity<RaceDetailsBaseBinding, EmptyViewModel>(),
    View.OnClickListener {

    /**
     * Holds both text subscriptions so that onDestroy can dispose of them together.
     */
    private var disposables = CompositeDisposable()
    /**
     * Created on first use, which is the first contact number formatted in onResume.
     */
    private val phoneNumberUtil by lazy {
        PhoneNumberUtil.getInstance()
    }


    /**
     * Watches etRaceNote, whose value becomes configStore.instructions. Blank input, including
     * whitespace only such as "   ", is emitted as "" with the regular font and the optional
     * background. Any other input is emitted untrimmed, with semi-bold and the filled background,
     * so the field's look matches whether it counts as filled. The subscribeOn(mainThread) here is
     * nearest the source, so it takes precedence over the later subscribeOn(io) in onCreate and
     * keeps the view changes in map on the main thread.
     */
    private fun observePickupText(): Observable<String> = TextViewChangesFactory.observeText(binding.etRaceNote)
        .skipInitialValue()
        .map { text ->
            if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
                binding.etRaceNote.setTypeface(
                    TypefaceCache.getTypeface(
                        R.font.regular,
                        this@CourierFormActivity
                    )
                )
                binding.etRaceNote.setBackgroundResource(R.drawable.bg_courier_optional_info)
                return@map ""
            }
            binding.etRaceNote.setTypeface(
                TypefaceCache.getTypeface(
                    R.font.semi_bold,
                    this@CourierFormActivity
                )
            )
            binding.etRaceNote.setBackgroundResource(R.drawable.bg_courier_filled_info)
            return@map text.toString()
        }
        .subscribeOn(AndroidSchedulers.mainThread())

    /**
     * Applies the same rules as observePickupText to etRaceTitle, whose value becomes
     * configStore.tripName.
     */
    private fun observeDropoffText(): Observable<String> =
        TextViewChangesFactory.observeText(binding.etRaceTitle)
            .skipInitialValue()
            .map { text ->
                if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
                    binding.etRaceTitle.setTypeface(
                        TypefaceCache.getTypeface(
                            R.font.regular,
                            this@CourierFormActivity
                        )
                    )
                    binding.etRaceTitle.setBackgroundResource(R.drawable.bg_courier_optional_info)
                    return@map ""
                }

                binding.etRaceTitle.setTypeface(
                    TypefaceCache.getTypeface(
                        R.font.semi_bold,
                        this@CourierFormActivity
                    )
                )
                binding.etRaceTitle.setBackgroundResource(R.drawable.bg_courier_filled_info)
                return@map text.toString()
            }
            .subscribeOn(AndroidSchedulers.mainThread())


    /**
     * A null view, or an id other than the three below, is ignored. tvConfirm only gets this
     * listener once updateConfirmButton has enabled it.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.clPickup -> {
                openAddressSelection(true)
            }

            R.id.clDestination -> {
                openAddressSelection(false)
            }

            R.id.tvConfirm -> {
                openTripCreation()
            }
        }
    }

    /**
     * isPickUp is sent as "is_pick" so the address screen knows which end it edits, and this
     * screen's intent data and action are forwarded unchanged. Request code -1 is negative, so
     * Android delivers no result to onActivityResult; this screen rereads configStore in onResume
     * instead.
     */
    private fun openAddressSelection(isPickUp: Boolean) {
        val intent = Intent(this, CourierAddressSelectionActivity::class.java).apply {
            putExtra("is_pick", isPickUp)
            data = this@CourierFormActivity.intent.data
            action = this@CourierFormActivity.intent.action
        }
        startActivityForResult(intent, -1, null)
        // Slides the new screen in from the right; onBackPressed plays the mirror-image animation.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    /**
     * Sends "is_from_courier" as true along with the same forwarded data and action; the -1
     * request code again asks for no result.
     */
    private fun openTripCreation() {
        val intent = Intent(this, CreateTripActivity::class.java).apply {
            putExtra("is_from_courier", true)
            data = this@CourierFormActivity.intent.data
            action = this@CourierFormActivity.intent.action
        }
        startActivityForResult(intent, -1, null)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    override fun onCreate(pSavedInstanceState: Bundle?) {
        super.onCreate(pSavedInstanceState)
        initToolbar(binding.toolbar)

        title = getString(R.string.feature_courier_stitle_courier_form)

        binding.clPickup.setOnClickListener(this)
        binding.clDestination.setOnClickListener(this)

        // Runs once per creation, before the first onResume reads the store.
        configStore.clearSelection()

        // Each subscription lasts until onDestroy. Errors are only logged, and in RxJava an error
        // ends the stream, so after one the field no longer updates the store.
        disposables.add(
            observeDropoffText()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { text -> onDropoffTextChanged(this, text) }
                ) { error ->
                    logDropoffError(this, error)
                }
        )

        disposables.add(
            observePickupText()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { text -> onPickupTextChanged(this, text) }
                ) { error ->
                    logPickupError(this, error)
                }
        )
    }

    /**
     * Stores the etRaceTitle stream's text as tripName, then rechecks the button, since tripName
     * is one of its conditions.
     */
    private fun onDropoffTextChanged(activity: CourierFormActivity, text: String) {
        val configurer = activity.configStore
        configurer.tripName = text
        activity.updateConfirmButton()
    }

    private fun logDropoffError(activity: CourierFormActivity, error: Throwable) {
        ErrorLogger.log(activity.className, error)
    }

    /**
     * Stores the etRaceNote stream's text as instructions, then rechecks the button.
     */
    private fun onPickupTextChanged(activity: CourierFormActivity, text: String) {
        val configurer = activity.configStore
        configurer.instructions = text
        activity.updateConfirmButton()
    }

    private fun logPickupError(activity: CourierFormActivity, error: Throwable) {
        ErrorLogger.log(activity.className, error)
    }


    /**
     * Starts from the disabled look (alpha 0.5, empty label) and returns at the first missing
     * condition, so any failed check leaves the button disabled. For example, if both addresses
     * have locations and tripName is "Box" but instructions is "", it returns at the text check
     * and stays disabled. Only when all checks pass does it attach the click listener, restore
     * full alpha and show the confirm label.
     */
    fun updateConfirmButton() {
        binding.tvConfirm.alpha = (0.5f)
        binding.tvConfirm.isEnabled = (false)
        binding.tvConfirm.text = ("")


        val destinationAddress = configStore.selectedDestination
        if (destinationAddress == null || !destinationAddress.hasLocation()) {
            return
        }

        val pickupAddress = configStore.selectedPickUp
        if (pickupAddress == null || !pickupAddress.hasLocation()) {
            return
        }

        // TextUtils.isEmpty also treats null as empty. The text streams map whitespace-only input
        // to "", so such input fails here too.
        if (TextUtils.isEmpty(configStore.instructions) || TextUtils.isEmpty(configStore.tripName)) {
            return
        }

        binding.tvConfirm.setOnClickListener(this)
        binding.tvConfirm.alpha = (1.0f)
        binding.tvConfirm.isEnabled = (true)
        binding.tvConfirm.text = getString(R.string.feature_courier_text_confirm)
    }


    /**
     * Stops both text streams before the rest of teardown runs.
     */
    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    override fun createViewModel(): EmptyViewModel =
        ViewModelProvider(this).get(EmptyViewModel::class.java)


    /**
     * Reverses the forward slide used when opening the next screens.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    /**
     * Routes the base class's back action through onBackPressed so it gets the same animation.
     */
    override fun onBackAction() {
        onBackPressed()
    }


    /**
     * Rebuilds the screen from configStore each time it returns to the foreground, such as after
     * an address screen closes. An address without a location leaves its row as it was.
     */
    override fun onResume() {
        super.onResume()

        val pickupAddress = configStore.selectedPickUp
        if (pickupAddress != null && pickupAddress.hasLocation()) {
            binding.tvPickupAddress.setText(pickupAddress.address)
            binding.tvPickupAddress.setTypeface(
                TypefaceCache.getTypeface(
                    R.font.medium,
                    this
                )
            )
            binding.ivPickup.setVisibility(View.GONE)
            binding.tvPickupAddress.setTextColor(
                androidx.core.content.ContextCompat.getColor(
                    this,
                    R.color.color_quartz
                )
            )
            if (!TextUtils.isEmpty(pickupAddress.phoneNumber)) {
                binding.gpPickupContact.setVisibility(View.VISIBLE)
                // With a null default region, libphonenumber needs the joined string to carry a
                // leading plus and calling code, for example "+44" followed by the national
                // digits; otherwise parse throws NumberParseException.
                val parsedPhoneNumber = phoneNumberUtil.parse(pickupAddress.countryCode + pickupAddress.phoneNumber, null)
                binding.tvPickupContact.setText(
                    phoneNumberUtil.format(
                        parsedPhoneNumber,
                        PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL
                    )
                )
            } else {
                binding.gpPickupContact.setVisibility(View.GONE)
            }

            // isCodeActivated is nullable, and null counts as not activated.
            if (pickupAddress.isCodeActivated == true) {
                binding.tvPickupCodeActivated.setVisibility(View.VISIBLE)
            } else {
                binding.tvPickupCodeActivated.setVisibility(View.GONE)
            }
        }

        val destinationAddress = configStore.selectedDestination
        if (destinationAddress != null && destinationAddress.hasLocation()) {
            binding.tvDestinationAddress.setText(destinationAddress.address)
            binding.tvDestinationAddress.setTypeface(
                TypefaceCache.getTypeface(
                    R.font.medium,
                    this
                )
            )
            binding.ivDestination.setVisibility(View.GONE)
            binding.tvDestinationAddress.setTextColor(
                androidx.core.content.ContextCompat.getColor(
                    this,
                    R.color.color_quartz
                )
            )
            if (!TextUtils.isEmpty(destinationAddress.phoneNumber)) {
                binding.gpDestinationContact.setVisibility(View.VISIBLE)
                // Follows the same plus-prefixed parsing rule as the pickup contact.
                val parsedPhoneNumber = phoneNumberUtil.parse(destinationAddress.countryCode + destinationAddress.phoneNumber, null)
                binding.tvDestinationContact.setText(
                    phoneNumberUtil.format(
                        parsedPhoneNumber,
                        PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL
                    )
                )
            } else {
                binding.gpDestinationContact.setVisibility(View.GONE)
            }
            if (destinationAddress.isCodeActivated == true) {
                binding.tvDestinationCodeActivated.setVisibility(View.VISIBLE)
            } else {
                binding.tvDestinationCodeActivated.setVisibility(View.GONE)
            }
        }

        // Writes the stored texts back into the fields so they persist across leaving and
        // returning. The button is recomputed last, once every value it checks is in place.
        val pickupText = configStore.instructions
        val dropoffText = configStore.tripName

        binding.etRaceNote.setText(pickupText)
        binding.etRaceTitle.setText(dropoffText)
        updateConfirmButton()
    }


    override val layoutId: Int
        get() = R.layout.activity_courier_form
}
