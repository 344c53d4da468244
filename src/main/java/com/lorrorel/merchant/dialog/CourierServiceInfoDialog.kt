/*
 * Shows an info dialog with an image, a title, a message and one action button. The content
 * travels in the fragment arguments and the callback in a field. newInstance swaps a null image
 * for ic_empty_couriers before storing it. onCreate copies the arguments into fields, and
 * onViewCreated hides any text view whose value is null. It then styles the image by showNewTag: a
 * green background with no margins, or a white background with a top margin. Pressing the button
 * runs the callback and then dismisses.
 */
package com.lorrorel.merchant.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.lorrorel.merchant.R
import com.lorrorel.merchant.extensions.loadPlaceholder
import com.lorrorel.merchant.data.utils.AppUtils
import com.lorrorel.merchant.databinding.GuidelineActionBinding
import com.lorrorel.merchant.view.ui.activity.BaseActivity
import java.lang.ref.WeakReference

class CourierServiceInfoDialog : DialogFragment() {
    private var titleText: String? = null
    private var messageText: String? = null
    private var buttonText: String? = null
    private var imageResId: Int? = null
    private var onStartAction: () -> Unit = {}
    /**
     * Read from the arguments in onCreate, this value selects the image styling branch in
     * onViewCreated.
     */
    private var showNewTag: Boolean? = false

    /**
     * This is set only when the host is a BaseActivity. It supplies the context for the background
     * colors.
     */
    private lateinit var activityRef: WeakReference<BaseActivity<*, *>>
    private lateinit var binding: GuidelineActionBinding

    companion object {
        fun newInstance(
            image: Int?,
            titleText: String?,
            messageText: String?,
            buttonText: String?,
            showNewTag: Boolean,
            onClickStart: () -> Unit
        ): CourierServiceInfoDialog {
            return CourierServiceInfoDialog().apply {
                arguments = Bundle().apply {
                    // Because a null image is replaced here, the fallbacks in onViewCreated apply
                    // only if the arguments are missing.
                    putInt("argImage", image ?: R.drawable.ic_empty_couriers)
                    putString("argTextTitle", titleText)
                    putString("argTextMessage", messageText)
                    putString("argTextButton", buttonText)
                    putBoolean("argShowNewTag", showNewTag)
                }
                // The callback is not saved in the arguments. A recreated instance therefore
                // dismisses itself in onCreate.
                this.onStartAction = onClickStart
            }
        }
    }

    private fun onStartButtonClick(view: View) {
        // Unlike the dismiss-first order elsewhere, the callback runs while the dialog is still
        // showing.
        onStartAction.invoke()
        dismiss()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BaseActivity<*, *>) {
            this.activityRef = WeakReference(context)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback cannot be restored after recreation, so the recreated dialog is closed.
        if (savedInstanceState != null) dismiss()
        arguments?.run {
            imageResId = getInt("argImage")
            titleText = getString("argTextTitle")
            messageText = getString("argTextMessage")
            buttonText = getString("argTextButton")
            showNewTag = getBoolean("argShowNewTag")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_courier_service_info, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        // A transparent window background leaves the inflated layout as the only visible
        // background.
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is attached even when the button is later hidden for a null buttonText.
        binding.button.setOnClickListener(::onStartButtonClick)

        if (titleText == null) binding.titleText.visibility = View.GONE
        else titleText?.let { binding.titleText.text = AppUtils.instance.fromHtml2(it) }

        if (messageText == null) binding.messageText.visibility = View.GONE
        else messageText?.let { binding.messageText.text = AppUtils.instance.fromHtml2(it) }

        if (buttonText == null) binding.button.visibility = View.GONE
        else buttonText?.let { binding.button.text = AppUtils.instance.fromHtml2(it) }
        // The end icon is always hidden in this dialog.
        binding.endIcon.visibility = View.GONE
        if (showNewTag == true) {
            // The image loads regardless of the activity. Its background color and margins change
            // only while the activity reference is still set.
            binding.ivCourier.loadPlaceholder(imageResId ?: R.drawable.ic_empty_couriers)
            this.activityRef.get()?.let {
                binding.ivCourier.setBackgroundColor(ContextCompat.getColor(it, R.color.color_green_light_courier))
                (binding.ivCourier.layoutParams as ConstraintLayout.LayoutParams).setMargins(0,0,0,0)
            }
        } else {
            binding.ivCourier.loadPlaceholder(imageResId ?: R.drawable.ic_genrate_code_info)
            this.activityRef.get()?.let {
                binding.ivCourier.setBackgroundColor(ContextCompat.getColor(it, R.color.color_white))
                // The 20sdp top margin is read from the fragment's resources and applied only in
                // the non-tag branch.
                val margin = this.resources.getDimension(R.dimen._20sdp).toInt()
                (binding.ivCourier.layoutParams as ConstraintLayout.LayoutParams).setMargins(0,margin,0,0)
            }
        }
    }
}
