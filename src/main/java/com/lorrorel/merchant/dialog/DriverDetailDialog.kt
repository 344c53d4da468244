/*
 * Shows a full-screen, translucent waiting dialog over a MainDrawerActivity while a trip is
 * pending. A circular progress bar loops a one-minute sweep. Once the activity's view model
 * reports a successful trip status with a parseable source location, a circular static map image
 * of the pickup point is loaded. The dialog reaches its host only through a weak reference
 * captured in onAttach, which onActivityCreated, the map request and the cancel button all rely
 * on. The button asks the activity to cancel the trip, while cancelling the dialog itself runs the
 * callback given to create.
 */
package com.lorrorel.merchant.dialog

import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.lorrorel.merchant.R
import com.lorrorel.merchant.data.utils.AppUrls
import com.lorrorel.merchant.data.utils.AppUtils
import com.lorrorel.merchant.databinding.ProgressImageBinding
import com.lorrorel.merchant.extensions.loadTransformedImage
import com.lorrorel.merchant.response.TripResponse
import com.lorrorel.merchant.storage.AppPreferences
import com.lorrorel.merchant.view.ui.activity.MainDrawerActivity
import java.lang.ref.WeakReference

class DriverDetailDialog: DialogFragment() {
    companion object DriverDetailFactory {
        /**
         * Builds the dialog and keeps the cancel callback in a plain field, not in the arguments
         * bundle, so an instance recreated through the no-argument constructor falls back to the
         * no-op default.
         */
        fun create(onCancelled: () -> Unit): DriverDetailDialog {
            val dialog = DriverDetailDialog()
            dialog.onCancelled = onCancelled
            return dialog
        }
    }

    /**
     * Set only when the host is a MainDrawerActivity; with any other host it stays uninitialised
     * and the read in onActivityCreated throws.
     */
    lateinit private var activityRef: WeakReference<MainDrawerActivity>
    private lateinit var binding: ProgressImageBinding
    private var onCancelled:() -> Unit = NoOpCancelAction

    /**
     * Default callback, so onCancelDismiss can invoke onCancelled without a null check.
     */
    private object NoOpCancelAction : () -> Unit {
        override fun invoke() {
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if(context is MainDrawerActivity){
            activityRef = WeakReference(context)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar)
        isCancelable = true
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Placeholder root; DialogFragment sets the view returned from onCreateView as the
        // dialog's content.
        val rootView = ConstraintLayout(requireActivity())
        rootView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT)

        val dialog = Dialog(requireContext(), R.style.full_screen_dialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(rootView)
        // Both dimensions are MATCH_PARENT so the dialog covers the whole screen.
        dialog.window?.attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
        dialog.window?.attributes?.height = ViewGroup.LayoutParams.MATCH_PARENT

        isCancelable = true
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_driver_detail, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val btnTripCancel = view.findViewById<Button>(R.id.btnTripCancel)
        btnTripCancel.setOnClickListener(::onCancelClick)

        // Sixty thousand milliseconds is used for both max and duration, so progress advances one
        // unit per millisecond. For example, it reaches 30000 (half full) after 30 s, then RESTART
        // sends it back to 0, forever.
        val progressTimerMax = 60 * 1000
        val progressBar: ProgressBar = view.findViewById(R.id.circular_progress_bar)
        progressBar.max =  progressTimerMax

        val progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", 0, progressTimerMax)
        progressAnimator.duration = progressTimerMax * 1L
        progressAnimator.repeatCount = ObjectAnimator.INFINITE
        progressAnimator.repeatMode = ObjectAnimator.RESTART
        progressAnimator.start()

        // Runs the creator's callback only when the dialog is cancelled; a plain dismiss() does
        // not trigger it.
        dialog?.setOnCancelListener(::onCancelDismiss)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // If the activity has been collected nothing is observed. Observing with
        // viewLifecycleOwner ties the subscription to this dialog's view, so it stops when the
        // view is destroyed.
        val viewModel = activityRef.get()?.baseViewModel
        viewModel?.tripStatus?.observe(viewLifecycleOwner, this@DriverDetailDialog::loadPickupPin)
    }

    /**
     * Ignores unsuccessful responses and source locations that cannot be parsed, leaving the image
     * as it was.
     */
    private fun loadPickupPin(tripResponse: TripResponse) {
        if (tripResponse.isSuccess) {
            AppUtils.parseLatLng(tripResponse.trip?.sourceLocation)?.let { loc ->
                // Static map image marking the pickup location
                val url = StringBuilder().apply {
                    // Request is the static map base, the marker icon address, then '|' and
                    // latitude,longitude, and finally the stored key. For example, location
                    // 12.9,77.6 gives ...pickup_pin.ico|12.9,77.6&key=...
                    append(AppUrls.staticMapUrl)
                    append("https://app.example/".replace("https", "http"))
                    append("pickup_pin.ico|")
                    append(loc.latitude)
                    append(",")
                    append(loc.longitude)
                    append("&key=")
                    // The non-null assertion throws if the activity has been collected by the time
                    // a status arrives.
                    append(AppPreferences.getOrCreate(activityRef.get()!!).createTripStaticMapKey)
                }.toString()
                binding.image.loadTransformedImage(url, R.drawable.map_circle_one, CircleCrop())
            }
        }
    }

    private fun onCancelClick(view: View) {
        // Asks the host to cancel the trip with an empty string and its last known location; the
        // dialog does not dismiss itself here.
        activityRef.get()?.cancelTrip("", activityRef.get()?.lastLocation)
    }

    private fun onCancelDismiss(di: DialogInterface) {
        onCancelled()
    }
}
