/*
 * Shows one product's details and lets the merchant toggle whether it is available. The product
 * arrives in the launching intent; its image, name, price and status label fill the screen, and a
 * status-dependent button is set up. The view model then loads the product's option groups, which
 * are built into collapsible sections, one per option. Tapping the button sends a status update
 * through the view model; a successful reply changes the held product and matching products in the
 * pending-order cache. Back navigation then returns the changed product to the caller.
 */
package com.lorrorel.merchant.view.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import com.lorrorel.merchant.R
import com.lorrorel.merchant.app.state.OrderCache
import com.lorrorel.merchant.model.OrderUpdateItem
import com.lorrorel.merchant.model.Product
import com.lorrorel.merchant.model.ProductOptions
import com.lorrorel.merchant.response.ProductDetailsResponse
import com.lorrorel.merchant.response.UpdateOrderResponse
import com.lorrorel.merchant.extensions.loadImage
import com.lorrorel.merchant.extensions.setProductStatus
import com.lorrorel.merchant.data.utils.AppUtils
import com.lorrorel.merchant.databinding.ScrollableContentBinding
import com.lorrorel.merchant.adapter.ViewBindings
import com.lorrorel.merchant.viewmodel.ProductViewModel
import com.lorrorel.merchant.viewmodel.callback.Dialogable

class ProductDetailsActivity : BaseActivity<ScrollableContentBinding, ProductViewModel>(), View.OnClickListener,
    Dialogable {

    /**
     * Parcelable passed in under the "products" extra; it is changed in place when a status update
     * succeeds and is sent back as the result.
     */
    private var selectedProduct: Product? = null
    /**
     * Set after any successful status reply, even one without an entry for this product, so back
     * navigation then always returns RESULT_OK.
     */
    private var hasChanges = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initToolbar(binding.toolbar)
        title = getString(R.string.stitle_details)
        selectedProduct = intent.getParcelableExtra("products")

        binding.setViewModel(baseViewModel)
        // The click goes through the view model's view callback, which is set below to this
        // activity, so it ends in dismissDialog.
        ViewBindings.setDebouncedClickListener(binding.btnChangeProduct) { onChangeProductClicked(it) }

        // Only the first image path is shown, joined to the image base URL from preferences; the
        // image height is capped at a third of the screen.
        if (!selectedProduct?.images.isNullOrEmpty()) {
            binding.ivPImage.visibility = View.VISIBLE
            binding.ivPImage.loadImage(
                preferences.imageBaseUrl + selectedProduct?.images?.get(0),
                R.drawable.ic_marchant_default,
            )
            binding.ivPImage.maxHeight = AppUtils.screenHeight / 3
        } else {
            // With no image, the subtitle is pushed down by the theme's action bar height so it
            // clears the toolbar.
            binding.ivPImage.visibility = View.GONE
            val button = binding.mSubtitleText.layoutParams as ConstraintLayout.LayoutParams
            val typedValue = TypedValue()
            theme.resolveAttribute(android.R.attr.actionBarSize, typedValue, true)
            button.topMargin = TypedValue.complexToDimensionPixelSize(
                typedValue.data,
                resources.displayMetrics,
            )
            binding.mSubtitleText.layoutParams = button
        }

        // Status 0 and 2 both give the green "make available" button; any other value, including
        // null, gives the yellow "make unavailable" one. onProductStatusUpdated repeats this
        // mapping and must be kept in step with it.
        if (selectedProduct?.status == 0) {
            binding.btnChangeProduct.text = getString(R.string.btn_make_available)
            binding.btnChangeProduct.background = ContextCompat.getDrawable(this, R.drawable.bg_bt_green)
        } else if (selectedProduct?.status == 2) {
            binding.btnChangeProduct.text = getString(R.string.btn_make_available)
            binding.btnChangeProduct.background = ContextCompat.getDrawable(this, R.drawable.bg_bt_green)
        } else {
            binding.btnChangeProduct.text = getString(R.string.btn_make_unavailable)
            binding.btnChangeProduct.background = ContextCompat.getDrawable(this, R.drawable.bg_bt_yellow)
        }
        binding.mSubtitleText.text = selectedProduct?.name
        binding.mDescriptionText.setProductStatus(selectedProduct)
        binding.mPriceText.text = serialize(selectedProduct?.price)
        binding.mTitleText.text = intent.getStringExtra("description")
        // Results come back through the two LiveData observed below: product details build the
        // option sections, and list replies come from status updates.
        baseViewModel.loadProduct(selectedProduct?.id ?: "")
        baseViewModel.product.observe(this) { onProductDetailsLoaded(it) }
        baseViewModel.list.observe(this) { onProductStatusUpdated(it) }
        baseViewModel.view = this
    }

    override val layoutId: Int
        get() = R.layout.activity_product_details

    override fun createViewModel(): ProductViewModel {
        return ViewModelProvider(this).get(ProductViewModel::class.java)
    }

    /**
     * With changes, the updated product is returned under the same "products" key the activity was
     * started with.
     */
    override fun onBackPressed() {
        if (hasChanges) {
            val resultIntent = Intent()
            resultIntent.putExtra("products", selectedProduct)
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onBackAction() {
        onBackPressed()
    }

    private fun onChangeProductClicked(view: View?) {
        baseViewModel.view?.dismissDialog()
    }

    override fun onClick(view: View?) {
        // Only option headers carry the "HEADER" tag, and a header's parent is the vertical group
        // that addProductOptions built for that option.
        if (view != null && view.tag == "HEADER") {
            val linMainLayout = view.parent as LinearLayout
            val imageView = linMainLayout.findViewById<AppCompatImageView>(R.id.ivDropDown)
            // Each tap flips the arrow between 270 and 0 degrees and flips every non-header row's
            // visibility. The two are not tied to each other; they stay in step only because both
            // flip on every tap.
            imageView.rotation = if (imageView.rotation == 270f) {
                0f
            } else {
                270f
            }
            // At 0 degrees the header gets an extra bottom margin; at 270 degrees its bottom
            // margin is removed. The top margin stays the same.
            if (imageView.rotation == 0f) {
                val layoutParams = linMainLayout.findViewWithTag<RelativeLayout>("HEADER")
                    .layoutParams as LinearLayout.LayoutParams
                layoutParams.setMargins(
                    0,
                    resources.getDimension(R.dimen._1sdp).toInt(),
                    0,
                    resources.getDimension(R.dimen._8sdp).toInt(),
                )
            } else {
                val layoutParams = linMainLayout.findViewWithTag<RelativeLayout>("HEADER")
                    .layoutParams as LinearLayout.LayoutParams
                layoutParams.setMargins(
                    0,
                    resources.getDimension(R.dimen._1sdp).toInt(),
                    0,
                    0,
                )
            }
            // Choice rows and dividers are toggled one by one, so the header stays visible and can
            // be tapped again.
            linMainLayout.children.forEach {
                if (it.tag != "HEADER") {
                    it.visibility = if (it.visibility == View.VISIBLE) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                }
            }
        }
    }

    private fun onProductDetailsLoaded(it: ProductDetailsResponse) {
        if (it.isSuccess) {
            // A successful reply without options adds nothing; a failure shows the message mapped
            // from its error code.
            it.productOptions?.let { options -> addProductOptions(options) }
        } else {
            baseViewModel.showError(AppUtils.getErrorMessage(it.errorCode))
        }
    }

    private fun addProductOptions(
        optionsList: java.util.ArrayList<ProductOptions>,
    ) {

        // Each option becomes a vertical group tagged with the option id: first a tappable header,
        // then its choice rows. The group is appended to the button container, so options appear
        // in list order.
        optionsList.forEach { options ->
            val linOptionLayout = LinearLayout(this)
            linOptionLayout.layoutParams?.width = LinearLayout.LayoutParams.MATCH_PARENT
            linOptionLayout.layoutParams?.height = LinearLayout.LayoutParams.WRAP_CONTENT
            linOptionLayout.orientation = LinearLayout.VERTICAL
            linOptionLayout.tag = options.id
            val headerItem = layoutInflater.inflate(R.layout.item_product_header, linOptionLayout, false)
            headerItem.findViewById<TextView>(R.id.tvPOptionName).text = options.name
            // An option counts as single-choice when its type contains "single", and a null type
            // counts as multiple. For example, maxChoice 3 fills the multiple-choice string with
            // "3".
            if ((options.type.orEmpty().contains("single"))) {
                headerItem.findViewById<TextView>(R.id.tvPOption).text =
                    getString(R.string.choice_single)
            } else {
                headerItem.findViewById<TextView>(R.id.tvPOption).text =
                    getString(R.string.choice_multiple, options.maxChoice.toString())
            }

            headerItem.tag = "HEADER"
            headerItem.setOnClickListener(this)
            linOptionLayout.addView(headerItem)

            // Null or empty choices leave a group that holds only its header.
            options.choices?.let { choices ->
                if (choices.isNotEmpty()) {
                    // Single-choice options get radio-button rows and the others get checkbox
                    // rows. Each row is tagged with its choice id.
                    if (options.type.orEmpty().contains("single")) {
                        choices.forEachIndexed { index, choice ->
                            val choiceItem = layoutInflater.inflate(
                                R.layout.item_product_choice_single,
                                linOptionLayout,
                                false,
                            )
                            choiceItem.findViewById<AppCompatRadioButton>(R.id.rbChoice).text = choice.name
                            // A price appears only when it is above zero, so a free choice leaves
                            // the price text as the layout default.
                            if (choice.price > 0.0) {
                                choiceItem.findViewById<TextView>(R.id.tvChoicePrice).text =
                                        serialize(choice.price)
                            }
                            choiceItem.tag = choice.id
                            linOptionLayout.addView(choiceItem)

                            // A divider goes between rows but not after the last one. For example,
                            // 3 choices give 3 rows and 2 dividers under the header.
                            if (index != choices.size - 1) {
                                linOptionLayout.addView(
                                    layoutInflater.inflate(
                                        R.layout.item_divider,
                                        linOptionLayout,
                                        false,
                                    ),
                                )
                            }
                        }
                    } else {
                        choices.forEachIndexed { index, choice ->
                            val choiceItem = layoutInflater.inflate(
                                R.layout.item_product_choice_multi,
                                linOptionLayout,
                                false,
                            )
                            choiceItem.findViewById<AppCompatCheckBox>(R.id.cbChoice).text = choice.name
                            if (choice.price > 0.0) {
                                choiceItem.findViewById<TextView>(R.id.tvChoicePrice).text =
                                        serialize(choice.price)
                            }
                            choiceItem.tag = choice.id
                            linOptionLayout.addView(choiceItem)

                            if (index != choices.size - 1) {
                                linOptionLayout.addView(
                                    layoutInflater.inflate(
                                        R.layout.item_divider,
                                        linOptionLayout,
                                        false,
                                    ),
                                )
                            }
                        }
                    }
                }
            }
            binding.mButtonContainer.addView(linOptionLayout)
        }
    }

    private fun onProductStatusUpdated(it: UpdateOrderResponse) {
        if (it.isSuccess) {
            hasChanges = true
            // A null updates list is treated as empty.
            val updatedProducts = it.updates ?: ArrayList<OrderUpdateItem>()
            updatedProducts.forEach { product ->
                if (selectedProduct != null) {
                    // Only entries for the shown product apply. A non-null status is copied onto
                    // the held product and onto every copy of it found in
                    // OrderCache.pendingOrders, so the other screens that read the cache see the
                    // same status.
                    if (product.productId == selectedProduct?.id) {
                        if ((product.status != null)) {
                            selectedProduct?.status = product.status
                        }

                        val product2List = findMatchingProducts(OrderCache.pendingOrders)
                        product2List.forEach { product2 ->
                            if ((product.status != null)) {
                                product2.status = product.status
                            }
                        }
                    }
                }
            }
            // The button is refreshed from the possibly changed status, using the same 0/2 versus
            // other mapping as onCreate.
            if (selectedProduct?.status == 0) {
                binding.btnChangeProduct.text = getString(R.string.btn_make_available)
                binding.btnChangeProduct.background = ContextCompat.getDrawable(this, R.drawable.bg_bt_green)
            } else if (selectedProduct?.status == 2) {
                binding.btnChangeProduct.text = getString(R.string.btn_make_available)
                binding.btnChangeProduct.background = ContextCompat.getDrawable(this, R.drawable.bg_bt_green)
            } else {
                binding.btnChangeProduct.text = getString(R.string.btn_make_unavailable)
                binding.btnChangeProduct.background = ContextCompat.getDrawable(this, R.drawable.bg_bt_yellow)
            }
        }
    }

    // Collects the products matching the selected one, descending into categories.
    private fun findMatchingProducts(data: List<Product>): ArrayList<Product> {
        // Each call returns its own list, and results from nested categories are merged in with
        // addAll. Matching is by id alone, so a product that sits in several categories is
        // returned once for each place it appears.
        val lis = ArrayList<Product>()
        data.forEach {
            // Category entries are never matched themselves; their items are searched, and a
            // category with null items adds nothing.
            if (it.isCategory) {
                it.items?.let { item ->
                    lis.addAll(findMatchingProducts(item))
                }
            } else {
                if (it.id == selectedProduct?.id) {
                    lis.add(it)
                }
            }
        }
        return lis
    }

    /**
     * Builds a request with a single entry that flips this product's status: 0 or 2 becomes 1, and
     * anything else, null included, becomes 0. The reply arrives through the view model's list
     * LiveData and is handled by onProductStatusUpdated.
     */
    override fun dismissDialog() {
        // The common parameters come from the view model, and the entry list is added under
        // "updates".
        val params = baseViewModel.buildBaseParams()
        val updates = ArrayList<Any>()

        val update = HashMap<String, Any?>()
        update["product_id"] = selectedProduct?.id
        if (selectedProduct?.status == 0 ||
            selectedProduct?.status == 2
        ) {
            update["status"] = 1
        } else {
            update["status"] = 0
        }
        updates.add(update)
        params["updates"] = updates
        baseViewModel.loadList(params)
    }
}
