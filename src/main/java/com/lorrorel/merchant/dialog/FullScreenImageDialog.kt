package com.lorrorel.merchant.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.lorrorel.merchant.R
import com.lorrorel.merchant.extensions.loadImage
import com.lorrorel.merchant.databinding.ImagePairBinding
import com.lorrorel.merchant.view.ui.activity.BaseActivity
import java.lang.ref.WeakReference

/**
 * Shows one image filling the screen; a click on the close icon or on the picture runs dismiss() and
 * then the matching callback.
 */
class FullScreenImageDialog : DialogFragment() {

    private lateinit var binding: ImagePairBinding

    private var imageUrl: String? = null
    private var onClickClose: () -> Unit = {}
    private var onClickImage: () -> Unit = {}

    companion object {
        fun newInstance(
            imageUrl: String?,
            onClickClose: () -> Unit,
            onClickImage: () -> Unit
        ): FullScreenImageDialog {
            val dialog = FullScreenImageDialog()
            val args = Bundle()
            // The key "argImage" must match the one read back in onCreate.
            args.putString("argImage", imageUrl)
            dialog.arguments = args
            // Callbacks live only in fields, not in the arguments Bundle, so a copy rebuilt by the
            // framework from its arguments keeps the no-op defaults.
            dialog.onClickClose = onClickClose
            dialog.onClickImage = onClickImage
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
        super.onCreate(savedInstanceState)
        // setStyle only has an effect before the dialog is created, so it must stay in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.full_screen_dialog)
        arguments?.let {
            imageUrl = it.getString("argImage")
        }
        isCancelable = false
    }

    /**
     * Initialize Views
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_full_pop_up, container, false)
        return binding.root
    }

    /**
     * Resize Dialogs the fullscreen
     */
    override fun onStart() {
        super.onStart()
        val dialog = this.dialog
        if (dialog != null) {
            // Set after super.onStart(); MATCH_PARENT on both axes fills the screen. When the dialog is
            // null, nothing is resized.
            dialog.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    /**
     * Create UI
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ivPicture.loadImage(imageUrl, R.drawable.ic_default_home_ads)
        binding.ivStart.setOnClickListener { onCloseClicked(it) }
        binding.ivPicture.setOnClickListener { onImageClicked(it) }
    }

    /**
     * Listener for close button click
     */
    private fun onCloseClicked(view: View) {
        this.dismiss()
        onClickClose()
    }

    /**
     * Listener for image click
     */
    private fun onImageClicked(view: View) {
        this.dismiss()
        onClickImage()
    }
}
