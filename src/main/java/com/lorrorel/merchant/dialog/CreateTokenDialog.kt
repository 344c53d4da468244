/*
 * Shows a non-cancelable dialog that builds one input row per RequiredParams entry, checks what
 * the user types, and returns the values as a map keyed by each param's name. newInstance puts the
 * display options into the arguments and keeps the three callbacks on the instance. onCreate reads
 * the arguments back, and onCreateDialog chooses a full-screen window or a wrap-height one.
 * onViewCreated fills the binding and adds the rows to mButtonBar. The positive button runs
 * onEnableClicked, which walks those rows in order. The negative button and mLogo only dismiss and
 * then call their callbacks.
 */
package com.lorrorel.merchant.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.lorrorel.merchant.R
import com.lorrorel.merchant.data.utils.AppUtils
import com.lorrorel.merchant.databinding.ButtonBarBinding
import com.lorrorel.merchant.extensions.loadTransformedImage
import com.lorrorel.merchant.model.CountryCode
import com.lorrorel.merchant.model.RequiredParams
import com.lorrorel.merchant.view.customeview.maskededittext.MaskedEditText
import com.lorrorel.merchant.view.ui.activity.BaseActivity
import java.lang.ref.WeakReference
import java.util.HashMap

class CreateTokenDialog : DialogFragment() {

    private lateinit var binding: ButtonBarBinding

    /**
     * Set in onAttach only when the host is a BaseActivity. It is read only when disableText is
     * null, so in that case the host must be a BaseActivity or the lateinit read throws.
     */
    private lateinit var activityRef: WeakReference<BaseActivity<*, *>>
    private var title: String? = null
    private var enableText: String? = null
    private var disableText: String? = null
    private var hideClose: Boolean = false
    private var fullScreen: Boolean = false
    private var country: CountryCode? = null
    /**
     * Filled from the arguments in onCreate. Each entry yields one row, and onEnableClicked finds
     * entries by name to choose how to validate them.
     */
    private var requiredParams = ArrayList<RequiredParams>()

    /**
     * These callbacks are not stored in the arguments, so an instance recreated by the system
     * closes itself in onCreate.
     */
    private var onEnable: (HashMap<String, Any>) -> Unit = {}
    private var onDisable: () -> Unit = {}
    private var onClose: () -> Unit = {}

    /**
     * This runs after onCreate, so fullScreen already holds the argument value. Both branches
     * build a title-less, non-cancelable dialog with a full-width window. Full-screen mode also
     * applies R.style.full_screen_dialog and full height, while the other mode wraps its height.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val rootView = ConstraintLayout(requireActivity())
        if (fullScreen) {
            rootView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            val dialog = Dialog(requireContext(), R.style.full_screen_dialog)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(rootView)
            dialog.window?.attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
            dialog.window?.attributes?.height = ViewGroup.LayoutParams.MATCH_PARENT
            isCancelable = false
            return dialog
        }
        rootView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(rootView)
        dialog.window?.attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
        dialog.window?.attributes?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        isCancelable = false
        return dialog
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BaseActivity<*, *>) activityRef = WeakReference(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callbacks cannot be restored after recreation, so the recreated dialog is closed.
        if (savedInstanceState != null) dismiss()
        // These keys must match the ones written in newInstance. A missing boolean reads as false,
        // and a missing list leaves requiredParams empty.
        arguments?.let { b ->
            title = b.getString("argTitle")
            enableText = b.getString("argTextEnable")
            disableText = b.getString("argTextDisable")
            hideClose = b.getBoolean("argBoolHide")
            fullScreen = b.getBoolean("argBoolFullScreen")
            country = b.getParcelable("argCountry")

            val parcelableArrayList = b.getParcelableArrayList<RequiredParams>("argRequireParam")
            parcelableArrayList?.let { requiredParams.addAll(it) }
        }
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_create_token, container, false)
        return binding.root
    }

    /**
     * Applies the window size chosen in onCreateDialog again each time the dialog starts, using
     * the same fullScreen split.
     */
    override fun onStart() {
        super.onStart()

        if (fullScreen) {
            dialog?.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        } else {
            dialog?.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            mLogo.setOnClickListener { onCloseClicked(it) }
            // The title is rendered as HTML through fromHtml2. A null title hides the message view
            // entirely.
            title?.let { mMessageText.text = AppUtils.instance.fromHtml2(it) } ?: run {
                mMessageText.visibility = View.GONE
            }

            if (requiredParams.isNotEmpty()) {
                // Rows are added in list order, so onEnableClicked checks them in that same order.
                requiredParams.forEach { g ->
                    val view: View
                    // A param named "phone" gets the phone row, with the flag and dial code taken
                    // from country. Its type is not looked at, and only a LengthFilter of g.limit
                    // is added. A null country leaves the dial code text null.
                    if (g.name == "phone") {
                        view = LayoutInflater.from(mButtonBar.context)
                            .inflate(R.layout.item_phone, mButtonBar, false)
                        val editText = view.findViewById<MaskedEditText>(R.id.etRequiredParam)
                        val ivCountryFlag = view.findViewById<AppCompatImageView>(R.id.ivCountryFlag)
                        val tvCountryCode = view.findViewById<TextView>(R.id.tvCountryCode)
                        editText.hint = g.displayName
                        // The tag holds the param name. onEnableClicked reads it back as the map
                        // key and uses it to find the matching RequiredParams.
                        editText.tag = g.name
                        editText.filters =
                            editText.filters.plus(InputFilter.LengthFilter(g.limit))
                        if (!g.isOptional) {
                            val asterisk = view.findViewById<TextView>(R.id.tvAsterisk)
                            asterisk.visibility = View.VISIBLE
                        }
                        ivCountryFlag.loadTransformedImage(
                            "https://app.shop.example/" + country?.countryFlag,
                            R.drawable.ellipse,
                            RoundedCorners(10)
                        )
                        tvCountryCode.text = country?.countryPhoneCode
                    } else {
                        view = LayoutInflater.from(mButtonBar.context)
                            .inflate(R.layout.item_required_param, mButtonBar, false)
                        val editText = view.findViewById<MaskedEditText>(R.id.etRequiredParam)
                        editText?.let {
                            it.hint = g.displayName
                            it.tag = g.name
                            if (!g.isOptional) {
                                val asterisk = view.findViewById<TextView>(R.id.tvAsterisk)
                                asterisk.visibility = View.VISIBLE
                            }
                            // Types other than these three keep the row layout's default input
                            // settings. "custom" applies g.format as the mask only when it is
                            // non-null, and it adds no length filter.
                            when (g.type) {
                                "custom" -> {
                                    g.format?.let { it1 -> editText.setMask(it1) }
                                }

                                "string" -> {
                                    editText.inputType = InputType.TYPE_CLASS_TEXT
                                    editText.filters =
                                        editText.filters.plus(InputFilter.LengthFilter(g.limit))
                                }

                                "integer" -> {
                                    editText.inputType = InputType.TYPE_CLASS_NUMBER
                                    editText.filters =
                                        editText.filters.plus(InputFilter.LengthFilter(g.limit))
                                }
                            }
                        }
                    }
                    mButtonBar.addView(view)
                }
            }


            // A null enableText hides the positive button, so onEnableClicked can never run.
            enableText?.let {
                mPositiveButton.text = enableText
                mPositiveButton.setOnClickListener { onEnableClicked(it) }
            } ?: run { mPositiveButton.visibility = View.GONE }

            disableText?.let {
                mNegativeButton.text = disableText
                mNegativeButton.setOnClickListener { onDisableClicked(it) }
            } ?: run {
                mNegativeButton.visibility = View.GONE
                // When there is no negative button, the positive one gets a bottom margin of the
                // _16sdp dimension, or 0 if the activity reference has been cleared.
                val dp = activityRef.get()?.resources?.getDimension(R.dimen._16sdp)?.toInt() ?: 0
                val lp = mPositiveButton.layoutParams as ConstraintLayout.LayoutParams
                lp.bottomMargin = dp
                mPositiveButton.layoutParams = lp
            }

            if (hideClose) mLogo.visibility = View.GONE
        }
    }

    // Collects the entered values; stops at the first invalid field and shows an error on it
    private fun onEnableClicked(view: View) {
        val hashMap = HashMap<String, Any>()
        // Reads only MaskedEditText views that sit directly inside ConstraintLayout rows, in row
        // order. When a field fails, it gets focus and an error built from its hint. The method
        // then returns without dismissing or calling onEnable.
        binding.mButtonBar.children.forEach { view ->
            if (view is ConstraintLayout) {
                view.children.forEach { view1 ->
                    if (view1 is MaskedEditText) {
                        val paramName = view1.tag?.toString() ?: ""
                        val g = requiredParams.find { it.name == paramName }
                        // The phone field is checked whatever its isOptional is. Its trimmed text
                        // must have exactly g.limit characters, so with a limit of 10, entering 9
                        // digits fails.
                        if (paramName == "phone") {
                            if (TextUtils.isEmpty(view1.text.toString().trim()) || (view1.text.toString().trim().length != g?.limit)) {
                                view1.requestFocus()
                                view1.error =
                                    getString(R.string.msg_required_field, view1.hint)
                                return
                            } else {
                                view1.error = null
                                hashMap[paramName] = view1.text.toString().trim()
                            }
                        } else {
                            // Other fields fail on empty text only when the param is found and is
                            // not optional. An empty optional field passes and is stored as an
                            // empty string.
                            if (TextUtils.isEmpty(view1.text.toString().trim()) && (g != null && !g.isOptional)) {
                                view1.requestFocus()
                                view1.error =
                                    getString(R.string.msg_required_field, view1.hint)
                                return
                            } else {
                                view1.error = null
                                when (g?.type) {
                                    "custom" -> {
                                        // A required custom field must fill the whole mask. Its
                                        // trimmed length must equal the length of maskString, so
                                        // if maskString has 5 characters and 4 are entered, the
                                        // field fails.
                                        if ((view1.text.toString()
                                                .trim().length != view1.maskString?.length) && (!g.isOptional)
                                        ){
                                            view1.requestFocus()
                                            view1.error =
                                                getString(R.string.msg_required_field, view1.hint)
                                            return
                                        }
                                    }

                                    "integer" -> {
                                        // A required integer must have exactly g.limit digits. The
                                        // LengthFilter already caps the upper end, so this check
                                        // catches short input. Fields of type "string" get only
                                        // the empty check above.
                                        if (view1.text.toString().trim().length != g.limit && !g.isOptional) {
                                            view1.requestFocus()
                                            view1.error =
                                                getString(R.string.msg_required_field, view1.hint)
                                            return
                                        }
                                    }
                                }
                                // Values are stored as trimmed strings, including those of integer
                                // fields.
                                hashMap[paramName] = view1.text.toString().trim()
                            }
                        }
                    }
                }
            }
        }
        // The dialog is dismissed before onEnable receives the map, and this happens only after
        // every row has passed.
        dismiss()
        onEnable(hashMap)
    }

    private fun onDisableClicked(view: View) {
        dismiss()
        onDisable()
    }

    private fun onCloseClicked(view: View) {
        dismiss()
        onClose()
    }

    companion object {
        /**
         * The callbacks live only on the returned instance, while everything else goes into the
         * arguments Bundle under the keys that onCreate reads.
         */
        fun newInstance(
            title: String? = null,
            enableText: String? = null,
            disableText: String? = null,
            requiredParams: ArrayList<RequiredParams>? = null,
            country: CountryCode? = null,
            hideClose: Boolean = false,
            fullScreen: Boolean = false,
            onClickEnable: (HashMap<String, Any>) -> Unit = {},
            onClickDisable: () -> Unit = {},
            onClickClose: () -> Unit = {}
        ): CreateTokenDialog {
            return CreateTokenDialog().apply {
                arguments = Bundle().apply {
                    putString("argTitle", title)
                    putString("argTextEnable", enableText)
                    putString("argTextDisable", disableText)
                    putBoolean("argBoolHide", hideClose)
                    putBoolean("argBoolFullScreen", fullScreen)
                    putParcelableArrayList("argRequireParam", requiredParams)
                    putParcelable("argCountry", country)
                }
                this.onEnable = onClickEnable
                this.onDisable = onClickDisable
                this.onClose = onClickClose
            }
        }
    }
}
