/*
 * Shows a full-screen dialog, which the user can cancel, with a vehicle's name, description and
 * picture above a divided list of detail rows. The factory puts the vehicle and the details into
 * the arguments as parcelables, so they are restored after recreation. onCreate reads them back,
 * and onAttach keeps a weak reference to the host BaseActivity. onViewCreated then uses that
 * activity for the InvoiceAdapter and the image base URL. The close icon and the action button
 * both just dismiss.
 */
package com.lorrorel.merchant.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorrorel.merchant.R
import com.lorrorel.merchant.adapter.InvoiceAdapter
import com.lorrorel.merchant.databinding.ListWithIconsBinding
import com.lorrorel.merchant.extensions.loadImage
import com.lorrorel.merchant.model.Detail
import com.lorrorel.merchant.model.Vehicle
import com.lorrorel.merchant.view.ui.activity.BaseActivity
import java.lang.ref.WeakReference

class VehicleDetailsDialog : DialogFragment() {

    companion object {

        /**
         * Both arguments may be null. A null details list becomes an empty list in onCreate.
         */
        fun create(vehicle: Vehicle?, details: ArrayList<Detail>?) =
                VehicleDetailsDialog().apply {
                    val args = Bundle()
                    args.putParcelable("argVehicle", vehicle)
                    args.putParcelableArrayList("argDetails", details)
                    arguments = args
                }
    }

    private lateinit var binding: ListWithIconsBinding

    private var vehicle: Vehicle? = null
    /**
     * The adapter receives this same list instance.
     */
    private var details: ArrayList<Detail> = ArrayList()
    /**
     * The activity is held weakly so the dialog does not keep it alive. This is assigned only when
     * the host is a BaseActivity.
     */
    private lateinit var activityRef: WeakReference<BaseActivity<*, *>>

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BaseActivity<*, *>) {
            activityRef = WeakReference(context)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must be called before the dialog is created, which is why it sits in onCreate.
        setStyle(STYLE_NORMAL, R.style.full_screen_dialog)
        arguments?.let {
            vehicle = it.getParcelable("argVehicle")
            // A missing or null list adds nothing, so the adapter always gets a non-null list.
            details.addAll(it.getParcelableArrayList("argDetails") ?: ArrayList())
        }

        isCancelable = true
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding =
                DataBindingUtil.inflate(
                        inflater,
                        R.layout.dialog_vehicle_details,
                        container,
                        false
                )
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // This runs in onStart, when the dialog window exists, and stretches it to fill the screen
        // in both directions.
        dialog?.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ivFirst.setOnClickListener(this::onCloseClick)
        // If vehicle is null, both text views get null text.
        binding.tvSubtitle.text = vehicle?.name
        binding.tvTitle.text = vehicle?.description

        // The adapter, the divider and the picture are set up only while the activity reference
        // still resolves.
        activityRef.get()?.let { activity ->
            binding.rcvList.adapter =
                    InvoiceAdapter(
                            details,
                            activityRef.get()!!,
                            {}
                    )
            binding.rcvList.addItemDecoration(
                    DividerItemDecoration(
                            requireActivity(),
                            LinearLayoutManager.VERTICAL
                    )
            )
            // The image path is the base URL with the icon appended. For example, the base "img/"
            // and the icon "car1.png" give "img/car1.png". This path is passed to loadImage along
            // with R.drawable.car.
            val baseUrl = activity.preferences.imageBaseUrl
            binding.ivPicture.loadImage(baseUrl + vehicle?.icon, R.drawable.car)
        }

        binding.btnAction.setOnClickListener(this::onDismissClick)
    }

    private fun onCloseClick(v: View) {
        dismiss()
    }

    private fun onDismissClick(view: View) {
        dismiss()
    }
}
