/*
 * Shows a bottom sheet with an optional title, image, message and up to two buttons, built from
 * values passed to newInstance. newInstance puts the display values into the arguments Bundle and
 * keeps the two click callbacks as fields. onCreate reads the Bundle back into fields, and
 * onViewCreated then hides each view whose value is missing and fills in the rest. Pressing either
 * button dismisses the sheet and then runs that button's callback.
 */
package com.lorrorel.merchant.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lorrorel.merchant.R
import com.lorrorel.merchant.extensions.loadImage
import com.lorrorel.merchant.data.utils.AppUtils
import com.lorrorel.merchant.databinding.PermissionBinding
import com.lorrorel.merchant.view.ui.activity.BaseActivity
import java.lang.ref.WeakReference

class ErrorDialogFragment : BottomSheetDialogFragment() {

    /**
     * Assigned in onAttach only when the host is a BaseActivity. It is read in onViewCreated to
     * resolve the padding for an image loaded from a URL.
     */
    private lateinit var activityRef: WeakReference<BaseActivity<*, *>>

    /**
     * Drawable resource id, where 0 means no local image. On 0, onViewCreated falls back to
     * imageUrl, or hides the image if that is also empty.
     */
    private var image = 0
    private var title: String? = null
    private var message: String? = null
    private var imageUrl: String? = null
    private var textEnable: String? = null
    private var textDisable: String? = null
    /**
     * Nothing shown here changes this from false, so onCreate makes the sheet non-cancelable and
     * only a button can dismiss it.
     */
    private var dismissOnTouchOutSide: Boolean = false

    // event
    private var onClickEnable: () -> Unit = {}
    private var onClickDisable: () -> Unit = {}
    private lateinit var binding: PermissionBinding

    /**
     * dismiss() runs before the callback, so a callback that opens another dialog does so after
     * this one has been asked to close.
     */
    private fun onEnableClicked(v: View) {
        dismiss()
        onClickEnable()
    }

    private fun onDisableClicked(v: View) {
        dismiss()
        onClickDisable()
    }

    companion object Factory {
        /**
         * Every text argument is optional, and each one left null hides its view. The callbacks
         * are assigned straight to fields because they are not placed in the Bundle. The Bundle
         * keys here must match the keys onCreate reads.
         */
        fun newInstance(
            image: Int = 0,
            title: String? = null,
            message: String? = null,
            imageUrl: String? = null,
            textEnable: String? = null,
            textDisable: String? = null,
            onClickEnable: () -> Unit = {},
            onClickDisable: () -> Unit = {},
        ) = ErrorDialogFragment().apply {
            arguments = Bundle().apply {
                putInt("argImage", image)
                putString("argTitle", title)
                putString("argMessage", message)
                putString("argImageUrl", imageUrl)
                putString("argTextEnable", textEnable)
                putString("argTextDisable", textDisable)
            }

            this.onClickEnable = onClickEnable
            this.onClickDisable = onClickDisable
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BaseActivity<*, *>)
            activityRef = WeakReference(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing String key reads back as null and a missing image as 0, and onViewCreated
        // treats both as absent.
        arguments?.also {
            image = it.getInt("argImage")
            title = it.getString("argTitle")
            message = it.getString("argMessage")
            textEnable = it.getString("argTextEnable")
            textDisable = it.getString("argTextDisable")
            imageUrl = it.getString("argImageUrl")
        }
        // Sets whether this dialog is canceled when touched outside the window's
        isCancelable = dismissOnTouchOutSide
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Return a custom view for your dialog
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_error, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // set title
        if (title == null) {
            binding.tvTitle.visibility = View.GONE
        } else {
            // The null check above makes the non-null assertion hold.
            binding.tvTitle.text = AppUtils.fromHtml2(title!!)
        }

        // set image
        if (image == 0 && imageUrl.isNullOrEmpty()) {
            binding.ivPicture.visibility = View.GONE
        } else {
            binding.ivPicture.visibility = View.VISIBLE
            if (image != 0) {
                binding.ivPicture.setImageResource(image)
            } else {
                // If the activity reference is empty, the padding falls back to 0.
                val size = activityRef.get()?.resources?.getDimension(R.dimen._12sdp)?.toInt() ?: 0
                binding.ivPicture.setPadding(size, size, size, size)

                // load image
                binding.ivPicture.loadImage(imageUrl, R.drawable.ic_error_payment)
            }
        }

        // set message
        if (message == null) {
            binding.tvMessage.visibility = View.GONE
        } else {
            binding.tvMessage.text = AppUtils.fromHtml2(message!!)
        }

        // A button is shown, and gets a click listener, only when its label was supplied.
        if (textEnable == null) {
            binding.btnEnable.visibility = View.GONE
        } else {
            binding.btnEnable.text = textEnable
            binding.btnEnable.setOnClickListener { onEnableClicked(it) }
        }
        if (textDisable == null) {
            binding.btnDisable.visibility = View.GONE
        } else {
            binding.btnDisable.text = textDisable
            binding.btnDisable.setOnClickListener { onDisableClicked(it) }
        }
    }
}
