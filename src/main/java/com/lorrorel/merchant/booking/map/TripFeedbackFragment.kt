/*
 * Collects a rating and review for a finished trip, records whether the champion is kept as a
 * favourite or blocked, and then returns the drawer activity to home. onCreateView reads the
 * trip_id argument. onViewCreated fills the header, wires the rating widget and calls
 * loadFavBlockStatus, which keeps the server's record in feedbackInfo. The submit click compares
 * that record with the widget's favourite/block status to pick createFavBlock, updateFavBlock or
 * no call, then runs submitFeedback. The favourite/block request is started without waiting, so it
 * and the feedback request may finish in either order.
 */
package com.lorrorel.merchant.booking.map

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.lorrorel.merchant.R
import com.lorrorel.merchant.data.utils.AppUtils
import com.lorrorel.merchant.databinding.RatingBinding
import com.lorrorel.merchant.extensions.loadTransformedImage
import com.lorrorel.merchant.extensions.retryOnError
import com.lorrorel.merchant.model.FavoriteBlacklistChampionOld
import com.lorrorel.merchant.network.ApiClient
import com.lorrorel.merchant.response.IntentionResponse
import com.lorrorel.merchant.viewmodel.TripViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TripFeedbackFragment : DrawerFragment() {

    private lateinit var binding: RatingBinding
    private var tripId: String? = null

    /**
     * Null until loadFavBlockStatus succeeds; onClick reads null as having no stored record.
     */
    private var feedbackInfo: FavoriteBlacklistChampionOld? = null

    /**
     * Runs on the main thread after the call completes; loading, order state, selection and map
     * block are reset and home is opened whether or not the server reports success.
     */
    private val showSubmitResult: (IntentionResponse) -> Unit = {
        drawerActivity.baseViewModel.hideLoading()
        drawerActivity.orderState.reset()
        drawerActivity.configStore.clearSelection()
        drawerActivity.setMapBlocked(false)
        if (it.isSuccess) {
            drawerActivity.baseViewModel.showWarning2(AppUtils.instance.getMessageText(it.message))
        } else {
            drawerActivity.baseViewModel.showWarning2(AppUtils.instance.getErrorMessage(it.message))
        }
        drawerActivity.openHome2()
    }

    private fun updateFavBlock() {
        // Sends the widget's type and status for the champion, plus the stored record's id, which
        // is null when no record was loaded.
        val params = drawerActivity.baseViewModel.buildBaseParams()
        params.put("type", binding.ratingLayout.clFavBlock.favType)
        params.put("status", binding.ratingLayout.clFavBlock.status)
        params.put("champion_id", drawerActivity.championId)
        params?.put("id", feedbackInfo?.id)
        val json = ApiClient.buildJsonBody(params)
        drawerActivity.baseViewModel.disposables.add(ApiClient.getApiService().updateFavoriteBlacklistChampion(json).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
        }, {
        }))
    }

    /**
     * Builds the same body as updateFavBlock but sends it to the add endpoint; results and errors
     * of both are ignored.
     */
    private fun createFavBlock() {
        val params = drawerActivity.baseViewModel.buildBaseParams()
        params.put("type", binding.ratingLayout.clFavBlock.favType)
        params.put("status", binding.ratingLayout.clFavBlock.status)
        params.put("champion_id", drawerActivity.championId)
        params?.put("id", feedbackInfo?.id)
        val json = ApiClient.buildJsonBody(params)
        drawerActivity.baseViewModel.disposables.add(ApiClient.getApiService().addFavoriteBlacklistChampion(json).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
        }, {
        }))
    }

    private fun loadFavBlockStatus() {
        val params = drawerActivity.baseViewModel.buildBaseParams()
        params.put("champion_id", drawerActivity.championId)
        val json = ApiClient.buildJsonBody(params)
        // The subscription goes into the view model's disposables, so its lifetime follows those
        // rather than this fragment.
        drawerActivity.baseViewModel.disposables.add(ApiClient.getApiService().getFavoriteBlacklistChampion(json).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            if (it.isSuccess) {
                feedbackInfo=it.favoriteBlacklistChampionOld
                // Type 0 marks a favourite and status 0 is passed to updateViews; a null record
                // makes both comparisons false.
                binding.ratingLayout.clFavBlock.setFavorite(feedbackInfo?.type==0)
                binding.ratingLayout.clFavBlock.updateViews(feedbackInfo?.status==0)
                // Only a record with status 0 reveals the favourite/block section; other statuses
                // leave its visibility as it was.
                if(it.favoriteBlacklistChampionOld?.status==0){
                 binding.ratingLayout.setFavBlockVisible(true)
                    binding.ratingLayout.clFavBlock.visibility = View.VISIBLE
                }
            }
        }, {
        }))
    }

    @SuppressLint("CheckResult")
    fun submitFeedback() {
        // A null or empty trip id skips the request, unblocking the map and clearing status
        // requests instead, without showing loading.
        if (TextUtils.isEmpty(tripId)) {
            drawerActivity.setMapBlocked(false)
            drawerActivity.baseViewModel.clearStatusRequests()
            return
        }
        val params = drawerActivity.baseViewModel.buildBaseParams()
        params.put("trip_id", tripId)
        params.put("review", binding.ratingLayout.review)
        params.put("rating", binding.ratingLayout.ratingCount)
        drawerActivity.baseViewModel.showLoading()
        // The Disposable from subscribe is not stored; retryWhen resubscribes as retryOnError
        // decides, and a final error only hides loading, leaving map and order state as they were.
        ApiClient.getApiService().submitTripFeedback(ApiClient.buildJsonBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen { it.retryOnError() }
                .subscribe({ long: IntentionResponse -> showSubmitResult(long)
                }) {
                    drawerActivity.baseViewModel.hideLoading()
                }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        drawerActivity.getSupportActionBar()?.setDisplayHomeAsUpEnabled(true)
        drawerActivity.getSupportActionBar()?.setHomeAsUpIndicator(R.drawable.ic_left_arrow_white)
        tripId = arguments?.getString("trip_id")
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_feedback, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ratingLayout.submitRating("merchant", "trip")
        loadFavBlockStatus()
        drawerActivity.setTitleWhite(requireActivity().getString(R.string.title_feedback_trip))
        binding.submitButton.setOnClickListener(this)
        
        // The avatar is loaded with a circle crop and the green profile placeholder only when
        // isDifferentFromStored returns true for the stored URL.
        if (drawerActivity.isDifferentFromStored(drawerActivity.preferences.getProviderImageUrl())) {
            binding.avatarImage.loadTransformedImage(drawerActivity.preferences.getProviderImageUrl(), R.drawable.ic_profile_green, CircleCrop())
        }
        binding.messageText.text = getString(R.string.text_how_did_you_find_champion)
        binding.nameText.text = preferenceHelper.getProviderName()
        binding.ratingLayout.setRatingEnabled(true)
        // Observed with the activity as owner, so this observer lasts as long as the activity. A
        // rating of 0 or more shows the submit button and hides the badge; a negative rating does
        // the reverse.
        binding.ratingLayout.ratingChange.observe(drawerActivity, { rating: Int ->
            if (rating >= 0) {
                binding.submitButton.visibility = View.VISIBLE
                binding.badgeImage.visibility = View.GONE
            } else {
                binding.submitButton.visibility = View.GONE
                binding.badgeImage.visibility = View.VISIBLE
            }
        })
        
        binding.ratingLayout.setReviewsVisible(false)
    }

    override fun onClick(v: View) {
        if (v.id == R.id.btnFeedBackDone) {
            if (drawerActivity.isNetworkAvailable) {
                // A rating count of 0 means no rating, so a warning is shown instead of
                // submitting.
                if (binding.ratingLayout.ratingCount != 0) {
                    // Send the favourite/blocked choice only when it differs from the stored one
                    if(feedbackInfo!=null) {
                        // Example: stored status 0 and widget status 1 differ, so createFavBlock
                        // runs; stored 1 and widget 0 run updateFavBlock; equal statuses send
                        // nothing.
                        val isSame = feedbackInfo?.status ==
                                binding.ratingLayout.clFavBlock.status
                        if (!isSame) {
                            if(binding.ratingLayout.clFavBlock.status==1){
                                createFavBlock()
                            }else{
                                updateFavBlock()
                            }
                        }
                    }else{
                        // With no stored record only status 0 sends a request, through
                        // updateFavBlock with a null id.
                        if (binding.ratingLayout.clFavBlock.status==0) {
                            updateFavBlock()
                        }
                    }
                    // Runs right after the favourite/block request is started, not after it
                    // completes.
                    submitFeedback()
                } else {
                    drawerActivity.baseViewModel.showWarning2(drawerActivity.resources.getString(R.string.msg_give_ratting))
                }
            } else {
                drawerActivity.baseViewModel.showWarning2(drawerActivity.resources.getString(R.string.msg_no_internet))
            }
        }
    }
}
