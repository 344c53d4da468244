/*
 * Shows an optional picture, title, message and action button in a full-width dialog on a
 * transparent background. newInstance packs the four display values into the arguments and keeps
 * the button callback in a field. onCreate reads the values back, and onViewCreated fills each
 * view or hides it. The callback is not in the bundle, so a dialog rebuilt by the framework gets
 * the empty default, and its button only dismisses.
 */
package com.lorrorel.merchant.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.lorrorel.merchant.R
import com.lorrorel.merchant.extensions.loadPlaceholder
import com.lorrorel.merchant.data.utils.AppUtils
import com.lorrorel.merchant.databinding.DialogInfoBinding
import com.lorrorel.merchant.view.ui.activity.BaseActivity
import java.lang.ref.WeakReference

class InfoMessageDialog : DialogFragment() {

    private lateinit var binding: DialogInfoBinding

    private var onClickEnable: () -> Unit = {}
    /**
     * After onCreate this is not null when arguments exist, because getInt gives 0 for a missing
     * key; 0 means no picture.
     */
    private var image: Int? = null
    private var title: String? = null
    private var message: String? = null
    private var buttonText: String? = null

    companion object {
        /**
         * The text defaults are empty strings, not null, so an omitted text still shows an empty
         * view. Only an explicit null hides it: newInstance(title = null) removes tvTitle, while
         * newInstance() shows it blank.
         */
        fun newInstance(
            image: Int? = 0,
            title: String? = "",
            message: String? = "",
            buttonText: String? = "",
            onClickEnable: () -> Unit = {}
        ): InfoMessageDialog {
            val dialog = InfoMessageDialog()
            val args = Bundle()
            args.putInt("argImage", image ?: 0)
            args.putString("argTextTitle", title)
            args.putString("argTextMessage", message)
            args.putString("argTextButton", buttonText)
            dialog.arguments = args
            dialog.onClickEnable = onClickEnable
            return dialog
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BaseActivity<*, *>) WeakReference(context)
    }

    /**
     * Fetch bundle data
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // isCancelable keeps its default here, so a back press can close this dialog without
        // running onClickEnable.
        super.onCreate(savedInstanceState)
        arguments?.let {
            image = it.getInt("argImage")
            title = it.getString("argTextTitle")
            message = it.getString("argTextMessage")
            buttonText = it.getString("argTextButton")
        }
    }

    /**
     * Initialize Views
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogInfoBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Resize dialog to full width with a transparent background
     */
    override fun onStart() {
        super.onStart()
        this.dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The window is made transparent, so only the inflated layout draws a background.
        this.dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    /**
     * Create UI
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.actionButton.setOnClickListener { onEnableClicked(it) }

        // Texts are hidden when not given
        val titleText = title
        // An empty string counts as given, so the view stays visible with no text.
        if (titleText == null) {
            binding.tvTitle.visibility = View.GONE
        } else {
            binding.tvTitle.text = AppUtils.fromHtml2(titleText)
        }
        val messageText = message
        if (messageText == null) {
            binding.tvMessage.visibility = View.GONE
        } else {
            binding.tvMessage.text = AppUtils.fromHtml2(messageText)
        }
        val button = buttonText
        if (button == null) {
            binding.actionButton.visibility = View.GONE
        } else {
            binding.actionButton.text = AppUtils.fromHtml2(button)
        }

        // Picture is hidden when no resource id is given
        if (image != null && image != 0) {
            // Reached only for a non-zero resource id. The default 0, or a null that newInstance
            // stored as 0, goes to the else branch and hides the picture.
            binding.ivPicture.loadPlaceholder(image ?: R.drawable.ic_info_collection)
        } else {
            binding.ivPicture.visibility = View.GONE
        }
    }

    /**
     * Listener for "actionButton" click
     */
    private fun onEnableClicked(view: View) {
        // The callback runs before dismiss, the reverse of the order in the other dialogs' click
        // handlers.
        onClickEnable()
        this.dismiss()
    }
}
