/*
 * Shows a list of ServiceLink cards in a full-width dialog that cannot be cancelled, and reports
 * which card was tapped. newInstance puts the list in the arguments bundle and the tap callback in
 * a field. onCreate copies the list into homeCards, onAttach keeps a weak reference to the host
 * BaseActivity, and onViewCreated hands both to a HomeCardsAdapter. A card tap dismisses the
 * dialog and then passes that ServiceLink to onItemClick.
 */
package com.lorrorel.merchant.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.lorrorel.merchant.R
import com.lorrorel.merchant.model.ServiceLink
import com.lorrorel.merchant.data.utils.GridItemDecoration
import com.lorrorel.merchant.databinding.RecyclerListBinding
import com.lorrorel.merchant.adapter.HomeCardsAdapter
import com.lorrorel.merchant.view.ui.activity.BaseActivity
import java.lang.ref.WeakReference

class HomeServicesDialog : DialogFragment() {

    private lateinit var binding: RecyclerListBinding
    /**
     * Set only in onAttach, and only when the host is a BaseActivity; onViewCreated reads it with
     * no check, so the dialog must be shown from such an activity.
     */
    private lateinit var activity: WeakReference<BaseActivity<*, *>>

    /**
     * Filled once in onCreate and passed to the adapter as the same list, so it holds exactly the
     * cards shown.
     */
    private var homeCards = ArrayList<ServiceLink>()

    private val onCloseClick: () -> Unit = {}
    private var onItemClick: ((ServiceLink) -> Unit) = {}

    companion object {
        fun newInstance(
            list: ArrayList<ServiceLink>,
            onClick: ((ServiceLink) -> Unit)
        ): HomeServicesDialog {
            val dialog = HomeServicesDialog()
            val args = Bundle()
            // Kept as a parcelable list so the cards survive in the arguments when the framework
            // rebuilds the fragment.
            args.putParcelableArrayList("argHomeCards", list)
            dialog.arguments = args
            // onItemClick lives only in this field; a copy rebuilt from the arguments closes itself
            // in onCreate.
            dialog.onItemClick = onClick
            return dialog
        }
    }

    /**
     * Initialize instance variables
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BaseActivity<*, *>) activity = WeakReference(context)
    }

    /**
     * Fetch bundle data
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback cannot be restored after recreation, so the recreated dialog is closed.
        if (savedInstanceState != null) dismiss()
        arguments?.let {
            val bundleList = it.getParcelableArrayList<ServiceLink>("argHomeCards")
            // A missing list leaves homeCards empty, so the dialog shows no cards instead of
            // failing.
            homeCards.addAll(bundleList ?: ArrayList())
        }
        // Back presses and outside taps do not close it; only a card tap or the action button
        // does.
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
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_home_services, container, false)
        return binding.root
    }

    /**
     * Resize dialog to full width
     */
    override fun onStart() {
        super.onStart()
        // Full width, with height taken from the content; skipped when dialog is null.
        this.dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Create UI
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Listview
        val dimension = resources.getDimension(R.dimen._8sdp).toInt()
        binding.listView.addItemDecoration(GridItemDecoration(4, dimension, true))
        // The card callback dismisses before it calls onItemClick, so the caller's code runs while
        // the dialog is closing.
        binding.listView.adapter = HomeCardsAdapter(activity.get()!!, homeCards, true) { servicesLink ->
            dismiss()
            onItemClick(servicesLink)
        }

        // Ok Button
        binding.actionButton.setOnClickListener { onCloseClicked(it) }
    }

    /**
     * Listener for "actionButton" click
     */
    private fun onCloseClicked(view: View) {
        dismiss()
        onCloseClick()
    }
}
