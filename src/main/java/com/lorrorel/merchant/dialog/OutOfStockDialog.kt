/*
 * Asks the user a yes-or-no question about out-of-stock products. The products text is inserted
 * into a string resource, and the result is rendered as HTML. create() stores the products in the
 * arguments and the two handlers in fields. The dialog cannot be cancelled by back press or an
 * outside tap, only by its buttons or the close image. Yes and No run their handler and then
 * dismiss unless state has been saved, which stateSaved tracks from onSaveInstanceState to the
 * next onStart.
 */
package com.lorrorel.merchant.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.lorrorel.merchant.R
import com.lorrorel.merchant.data.utils.AppUtils
import com.lorrorel.merchant.data.utils.ErrorLogger
import com.lorrorel.merchant.databinding.ScrollButtonsBinding
import com.lorrorel.merchant.view.ui.activity.BaseActivity
import java.lang.ref.WeakReference

class OutOfStockDialog : DialogFragment() {
    private lateinit var binding: ScrollButtonsBinding

    /**
     * Set only by create(). An instance re-created by the system closes itself in onCreate.
     */
    private var onClickYes: () -> Unit = {}
    private var onClickNo: () -> Unit = {}
    /**
     * True from onSaveInstanceState until the next onStart; while it is set, yes and no skip
     * dismiss().
     */
    private var stateSaved = false
    /**
     * Read from the arguments in onCreate and placed into title_product_out_of_stock. It is null
     * when create() got null.
     */
    private var products: String? = null

    private val logTag = OutOfStockDialog::class.java.simpleName

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val contentView = ConstraintLayout(requireActivity()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }

        // No style is passed here, so the theme's default dialog style applies, and the window is
        // full width with wrapped height.
        val dialog = Dialog(requireContext())
        dialog.apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(contentView)
            window?.attributes?.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
            }
        }

        isCancelable = false
        return dialog
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BaseActivity<*, *>) {
            WeakReference(context)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callbacks cannot be restored after recreation, so the recreated dialog is closed.
        if (savedInstanceState != null) dismiss()
        arguments?.let {
            products = it.getString(ARG_PRODUCTS)
        }
        // DialogFragment applies this flag to its dialog, so back presses and taps outside do not
        // close it.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // binding must exist before onViewCreated sets the text and listeners.
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_product_out_of_stock, container, false)
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        stateSaved = true
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        stateSaved = false
        dialog?.apply {
            window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The close image dismisses without calling either handler and without checking
        // stateSaved.
        binding.image.setOnClickListener {
            onDismissClicked()
        }

        // products fills the resource's format argument, so a null value is printed as the text
        // null, and AppUtils.fromHtml2 then turns the result into styled text.
        binding.textView.text =
            AppUtils.fromHtml2(getString(R.string.title_product_out_of_stock, products))

        binding.primaryButton.setOnClickListener {
            onYesClicked()
        }
        binding.secondaryButton.setOnClickListener {
            onNoClicked()
        }
    }

    private fun onDismissClicked() {
        dismiss()
    }

    private fun onYesClicked() {
        // The handler runs before dismiss(), so it fires even when state was saved and dismiss() is skipped.
        onClickYes()
        try {
            if (!stateSaved)
                dismiss()
        } catch (exception: Exception) {
            ErrorLogger.logError(logTag, exception)
        }
    }

    private fun onNoClicked() {
        // Mirrors onYesClicked: the handler runs first, then a dismiss() guarded by stateSaved
        // whose exception is logged, not thrown.
        onClickNo()
        try {
            if (!stateSaved)
                dismiss()
        } catch (exception: Exception) {
            ErrorLogger.logError(logTag, exception)
        }
    }

    private fun setOnClickYes(onClick: () -> Unit) {
        this.onClickYes = onClick
    }

    private fun setOnClickNo(onClick: () -> Unit) {
        this.onClickNo = onClick
    }

    companion object FACTORY {
        private const val ARG_PRODUCTS = "argProducts"
        /**
         * Only products goes into the arguments. The handlers are set on fields, so they are lost
         * if the system re-creates the fragment, which is why onCreate dismisses a re-created
         * instance.
         */
        fun create(products: String?, onClickYes: () -> Unit, onClickNo: () -> Unit): OutOfStockDialog {
            val dialog = OutOfStockDialog()
            val bundle = Bundle()
            bundle.putString(ARG_PRODUCTS, products)
            dialog.arguments = bundle
            dialog.setOnClickYes(onClickYes)
            dialog.setOnClickNo(onClickNo)
            return dialog
        }
    }
}
