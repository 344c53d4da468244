/*
 * Shows a bottom-sheet list of payment products held in OrderCache, filters it as the user types
 * and reports the tapped item through a callback. newInstance sets the callback, and onViewCreated
 * builds the adapter, wires a debounced search subscription and makes the card close the sheet.
 * Selection is written onto the shared cached items themselves, so any other reader of OrderCache
 * sees it. Subscriptions are cleared when the view is destroyed and disposed in onDestroy.
 */
package com.lorrorel.merchant.dialog

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.jakewharton.rxbinding2.widget.RxTextView
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lorrorel.merchant.R
import com.lorrorel.merchant.model.PaymentProduct
import com.lorrorel.merchant.app.state.OrderCache
import com.lorrorel.merchant.storage.AppPreferences
import com.lorrorel.merchant.data.utils.ErrorLogger
import com.lorrorel.merchant.databinding.PaymentProductsDialogBinding
import com.lorrorel.merchant.adapter.PaymentProductAdapter
import java.util.concurrent.TimeUnit

class PaymentProductDialog: BottomSheetDialogFragment() {

    private val tag = PaymentProductDialog::class.java.simpleName
    /**
     * Non-null only between onCreateView and onDestroyView. The !! uses below rely on that window.
     */
    private var binding: PaymentProductsDialogBinding? = null
    /**
     * clear in onDestroyView keeps the container usable for a later view. dispose in onDestroy
     * ends it for good.
     */
    private val disposables: CompositeDisposable by lazy { CompositeDisposable() }
    /**
     * No-op until newInstance sets it. It is not kept in arguments, so a fragment rebuilt by the
     * system closes itself in onCreate.
     */
    private var onClickCallback: ((PaymentProduct) -> Unit) = {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialogView: ViewGroup = ConstraintLayout(requireActivity())
        dialogView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        val dialog = Dialog(requireContext(), R.style.full_screen_dialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(dialogView)
        dialog.window?.attributes?.also {
            it.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        // Also set in onCreate, so back and outside taps close the sheet.
        this.isCancelable = true
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback cannot be restored after recreation, so the recreated dialog is closed.
        if (savedInstanceState != null) dismiss()
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar)
        this.isCancelable = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = PaymentProductsDialogBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        disposables.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keeps a single selection across the shared list. If item A is selected and B is tapped,
        // A is cleared, B is marked, the callback receives B and the sheet closes.
        binding!!.recyclerView.adapter = PaymentProductAdapter(
            OrderCache.orderItems) {
            OrderCache.orderItems.filter { it.isSelected }.forEach { item -> item.isSelected = false }
            it.isSelected = true
            onClickCallback(it)
            dismiss()
        }
        // The search filters only after the user has stopped typing for autocompleteDelay ms.
        // textChanges also emits the current text when subscribed, so the filter first runs once
        // with the initial text.
        this.disposables.add(
            RxTextView.textChanges(binding!!.searchInput)
                .debounce(AppPreferences.getOrCreate(requireContext()).autocompleteDelay, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { text -> onSearchChanged(text) },
                    { e -> onSearchError(e) }
                )
        )
        binding!!.cardView.setOnClickListener { onCloseClick(it) }
    }

    private fun onSearchChanged(text: CharSequence) {
        (binding!!.recyclerView.adapter as PaymentProductAdapter).run {
            filter.filter(text)
        }
    }

    /**
     * After an error the Rx subscription ends, so later typing no longer filters the list.
     */
    private fun onSearchError(e: Throwable) {
        ErrorLogger.logError(tag, e)
    }

    private fun onCloseClick(view: View) {
        this.dismiss()
    }

    companion object Factory {
        /**
         * The callback is kept only in this instance, which is why onCreate closes an instance
         * rebuilt from saved state.
         */
        fun newInstance(
            onclick: (PaymentProduct) -> Unit
        ): PaymentProductDialog {
            return PaymentProductDialog().apply {
                onClickCallback = onclick
            }
        }
    }
}
