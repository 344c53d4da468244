/*
 * Collects a star rating and review for a provider after an order and, for trip feedback, also
 * lets the merchant mark the provider as favorite or blocked. onCreate reads the order, trip id
 * and provider from the intent, fills the header and wires the LiveData observers. When a trip id
 * is present, it asks the view model for the current favorite/block record, which updateFavBlock
 * stores in feedback. The Done button reaches scrollToTop through the view model's view, given
 * this activity by setView. scrollToTop sends any favorite/block change before submitting the
 * rating, and a successful rating result closes the screen with RESULT_OK.
 */
package com.lorrorel.merchant.view.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.lorrorel.merchant.R
import com.lorrorel.merchant.adapter.ViewBindings
import com.lorrorel.merchant.data.utils.AppUtils
import com.lorrorel.merchant.databinding.RatingFeedbackBinding
import com.lorrorel.merchant.extensions.loadTransformedImage
import com.lorrorel.merchant.extensions.setupSnackBar
import com.lorrorel.merchant.model.FavoriteBlacklistChampionOld
import com.lorrorel.merchant.model.Order
import com.lorrorel.merchant.model.Provider
import com.lorrorel.merchant.response.FavBlackListDetailsResponse
import com.lorrorel.merchant.response.IntentionResponse
import com.lorrorel.merchant.viewmodel.RatingViewModel
import com.lorrorel.merchant.viewmodel.callback.Scrollable

class MerchantFeedbackActivity : BaseActivity<RatingFeedbackBinding, RatingViewModel>(), Scrollable {

    private var order: Order? = null
    private var tripId: String? = null
    private var provider: Provider? = null
    private val requestCode = 9570
    /**
     * Favorite/block record last loaded for this provider. It stays null until fetchRatingStatus
     * answers successfully, and scrollToTop compares its status with the widget's to decide
     * whether anything changed.
     */
    private var feedback: FavoriteBlacklistChampionOld? = null

    public override val layoutId: Int
        get() = R.layout.activity_merchant_feedback

    /**
     * Serves as the submit handler for the Done button. With no stars chosen (ratingCount 0) it
     * only shows an error. Otherwise it shows loading, sends a favorite/block change if one is
     * needed, and always submits the rating with the order id, review and trip id.
     */
    override fun scrollToTop() {
        if (binding!!.ratingLayout.ratingCount != 0) {
            baseViewModel.showLoading()

            // Favorite/block updates are sent only for trip feedback; an empty trip id goes
            // straight to the rating submission.
            if (TextUtils.isEmpty(tripId)) {

            } else if (feedback != null) {

                val status = binding!!.ratingLayout.clFavBlock.status
                // Only a change is sent. For example, a stored status of 0 with the widget now at
                // 1 calls updateRecord, while a change to any other value calls updateStatus; an
                // unchanged status sends nothing.
                if (feedback?.status != status) {
                    if (binding!!.ratingLayout.clFavBlock.status == 1) {
                        baseViewModel.updateRecord(
                            binding!!.ratingLayout.clFavBlock.favType,
                            status,
                            provider?.id,
                            feedback?.id
                        )
                    } else {
                        baseViewModel.updateStatus(
                            binding!!.ratingLayout.clFavBlock.favType,
                            status,
                            provider?.id,
                            feedback?.id
                        )
                    }

                }
            } else {
                // With no stored record, only a widget status of 0 is sent, and the feedback id
                // passed is then null.
                if (binding!!.ratingLayout.clFavBlock.status == 0) {
                    val status = binding!!.ratingLayout.clFavBlock.status
                    baseViewModel.updateStatus(
                        binding!!.ratingLayout.clFavBlock.favType,
                        status,
                        provider?.id,
                        feedback?.id
                    )
                }

            }

            baseViewModel.submitRating(
                order?.id,
                binding!!.ratingLayout.ratingCount,
                binding!!.ratingLayout.review,
                tripId
            )
        } else {
            baseViewModel.showError(resources.getString(R.string.msg_give_ratting))
        }
    }

    override fun onBackAction() {
        onBackPressed()
    }

    public override fun createViewModel(): RatingViewModel {
        return ViewModelProvider(this).get(RatingViewModel::class.java)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A RESULT_OK reply to requestCode also ends this screen, handing the current star count
        // back under the "rating" extra.
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            val resultIntent = Intent()
            resultIntent.putExtra("rating", binding!!.ratingLayout.ratingCount)
            setResult(RESULT_OK, resultIntent)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding?.viewModel = baseViewModel
        baseViewModel.setView(this)

        order = intent.getParcelableExtra("order")
        tripId = intent.getStringExtra("trip_id")
        provider = intent.getParcelableExtra("provider")
        intent.getIntExtra("rating", 0)

        initToolbar(binding!!.dividerView)
        binding!!.rootCoordinator.setupSnackBar(this, baseViewModel.messages)
        ViewBindings.setDebouncedClickListener(binding!!.btnFeedBackDone) { onDoneClicked(it) }
        binding!!.ratingLayout.setNoteVisible(true)
        title = getString(R.string.title_feedback_trip)
        binding!!.ratingLayout.setNote(getString(R.string.text_how_did_you_find_champion))
        binding!!.ratingLayout.setFavoriteUpdates(true)
        binding!!.ratingLayout.setFavBlockVisible(true)
        if (!TextUtils.isEmpty(tripId))
            binding!!.ratingLayout.submitRating(
                "merchant",
                "trip"
            )
        // The circle-cropped provider photo is loaded only when isDifferentFromStored accepts the
        // built URL; otherwise nothing is loaded into the image view.
        if (isDifferentFromStored(preferences.imageBaseUrl + provider?.picture)
        ) {
            binding!!.ivDriverImage.loadTransformedImage(
                preferences.imageBaseUrl + provider?.picture,
                R.drawable.ic_profile_green,
                com.bumptech.glide.load.resource.bitmap.CircleCrop())
        }
        binding!!.tvMerchantName.text = "${provider?.firstName} ${AppUtils.initialOf(provider?.lastName)}"
        binding!!.tvRatingInfo.text =
            "${provider?.make} ${provider?.carModel} - ${provider?.carNumber}"


        binding!!.ratingLayout.setReviewsVisible(false)

        baseViewModel.ratingResult.observe(this) { onFeedbackSubmitted(it) }
        baseViewModel.getRatingStatusLive().observe(this)
        {
            updateFavBlock(it)
        }
        binding!!.ratingLayout.ratingChange.observe(this){
            updateRatingVisibility(it)
        }
        // The favorite/block widget is shown and its current state requested only for trip
        // feedback, matching the tripId check in scrollToTop.
        if (!TextUtils.isEmpty(this.tripId)) {
            binding!!.ratingLayout.clFavBlock.visibility = View.VISIBLE;
            baseViewModel.fetchRatingStatus(provider?.id);
        }
    }

    private fun onDoneClicked(view: View) {
        baseViewModel.view?.scrollToTop()
    }

    /**
     * The loading started in scrollToTop is hidden on every result. Only success closes the
     * screen, so a failed submit leaves the form open for another try.
     */
    private fun onFeedbackSubmitted(result: IntentionResponse) {
        baseViewModel.hideLoading()
        if (result.isSuccess) {
            setResult(RESULT_OK, Intent())
            finish()
        }
    }

    /**
     * Failed responses are ignored. Type 0 marks the provider as favorite. A status of 0 puts the
     * widget in its updated state, turns off favorite updates on the rating layout and forces the
     * widget visible.
     */
    private fun updateFavBlock(it: FavBlackListDetailsResponse) {
        if (it.isSuccess) {
            feedback = it.favoriteBlacklistChampionOld
            binding!!.ratingLayout.clFavBlock.setFavorite(
                it.favoriteBlacklistChampionOld?.type == 0
            );

            binding!!.ratingLayout.clFavBlock.updateViews(
                feedback?.status == 0
            );

            if (it.favoriteBlacklistChampionOld?.status == 0) {
                binding!!.ratingLayout.setFavoriteUpdates(false)
                binding!!.ratingLayout.clFavBlock.visibility = View.VISIBLE;
            }

        }
    }
    /**
     * A rating value of zero or more shows the Done button and hides the feedback image; a
     * negative value does the reverse, so Done stays hidden until the layout reports a rating.
     */
    private fun updateRatingVisibility(it: Int) {
        if (it >= 0) {
            binding!!.btnFeedBackDone.visibility = View.VISIBLE
            binding!!.ivFeedback.visibility = View.GONE
        } else {
            binding!!.btnFeedBackDone.visibility = View.GONE
            binding!!.ivFeedback.visibility = View.VISIBLE
        }
    }
}
