/*
 * A five-star rating widget that inflates its own layout. Each star tap goes to selectRating,
 * which stores the rating, publishes it through ratingChange, restyles the icons and status card,
 * and loads that star count's tags into the list. submitRating fetches tag sets from the API, and
 * loadReviewTags keeps the set for the stored country in reviewTags, so tags appear only for
 * selections made after a successful response. The review property joins the tags picked in
 * ReviewTagAdapter with the typed comment. The enabled, favorite-update and fav-block flags are
 * read on each selection, so set them before selectRating for them to take effect.
 */
package com.lorrorel.merchant.view.customeview

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.lorrorel.merchant.R
import com.lorrorel.merchant.model.Ratings
import com.lorrorel.merchant.response.ReviewResponse
import com.lorrorel.merchant.network.ApiClient
import com.lorrorel.merchant.extensions.retryOnError
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.lorrorel.merchant.storage.AppPreferences
import com.lorrorel.merchant.adapter.ReviewTagAdapter

class RatingLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * After one successful load this holds five lists, where index n - 1 is the n-star tag list.
     * It stays empty until then, and selectRating and setSelectedReviews check its size before
     * indexing.
     */
    private val reviewTags = arrayListOf<List<String>>()
    /**
     * Holds whatever value selectRating last received, including 0 or negatives. It starts at 0
     * before any selection.
     */
    private var currentRating = 0
    /**
     * Read only by selectRating, to choose the inactive or active drawable for the chosen star and
     * to force the disabled card colour.
     */
    private var ratingEnabled = true
    /**
     * When false, selectRating leaves the fav block's favorite state alone.
     */
    private var favoriteUpdates = true
    /**
     * Kept so that loadReviewTags and submitRating can read AppPreferences without a context
     * argument.
     */
    private var storedContext: Context = context
    /**
     * Read by selectRating when a rating of 0 or above is chosen, to decide whether clFavBlock is
     * shown.
     */
    private var favBlockVisible = true

    /**
     * The value is set synchronously in selectRating, and MutableLiveData.setValue must run on the
     * main thread. Observers get every selection, including repeats of the same number.
     */
    private val ratingChangeMutable = MutableLiveData<Int>()
    val ratingChange: LiveData<Int> = ratingChangeMutable

    // Views
    private var rateOneIcon: AppCompatImageView? = null
    private var rateTwoIcon: AppCompatImageView? = null
    private var rateThreeIcon: AppCompatImageView? = null
    private var rateFourIcon: AppCompatImageView? = null
    private var rateFiveIcon: AppCompatImageView? = null
    private var noRateGroup: Group? = null
    private var reviewsLayout: LinearLayout? = null
    private var commentsDropDown: AppCompatImageView? = null
    private var findChampionView: TextView? = null

    private var rateEditText: EditText? = null
    private var rateStatusCard: CardView? = null
    private var starStatusView: TextView? = null
    /**
     * Assigned in init from the inflated layout and then used without null checks in selectRating,
     * so the layout must contain clFavBlock.
     */
    var clFavBlock: FavBlockChampionLayout

    /**
     * Its visibility is switched by both setReviewsVisible and onCommentsToggle, so whichever runs
     * last decides whether the tags show.
     */
    var rvDriverRiviews: RecyclerView? = null
    private var reviewAdapter: ReviewTagAdapter? = null

    /**
     * Get current selected rating
     */
    val ratingCount: Int get() = currentRating

    /**
     * Get optional rating comment
     */
    val review get() = if (TextUtils.isEmpty(rateEditText?.text.toString().trim())) {
        // With no typed text, the result is just the adapter's selected tags, which may be null or
        // empty.
        reviewAdapter?.selectedTags
    } else {
        // With typed text and no selected tags, only the trimmed text is returned.
        if (TextUtils.isEmpty(reviewAdapter?.selectedTags)) {
            rateEditText?.text.toString().trim()
        } else {
            // With both present, the two are joined by a comma. For example, tags "A,B" and text "
            // nice " give "A,B,nice".
            reviewAdapter?.selectedTags + "," + rateEditText?.text.toString().trim()
        }
    }

    /**
     * Each rated selection restarts the fade, which drops to half opacity and animates back to
     * full over 700 ms.
     */
    private fun fadeInStatusCard() {
        rateStatusCard?.alpha = 0.5f
        rateStatusCard?.animate()?.alpha(1.0f)?.setDuration(700L)?.start()
    }

    /**
     * Initialization and instantiation
     */
    init {
        // The inflate call attaches layout_rating to this view, and it must come before every
        // findViewById below or they would find nothing.
        ViewGroup.inflate(context, R.layout.layout_rating, this)

        rateOneIcon = findViewById(R.id.ivRateOne)
        rateTwoIcon = findViewById(R.id.ivRateTwo)
        rateThreeIcon = findViewById(R.id.ivRateThree)
        rateFourIcon = findViewById(R.id.ivRateFour)
        rateFiveIcon = findViewById(R.id.ivRateFive)

        noRateGroup = findViewById(R.id.gpNoRate)
        reviewsLayout = findViewById(R.id.llViewReviews)
        commentsDropDown = findViewById(R.id.ivCommentsDropDown)

        findChampionView = findViewById(R.id.tvFindChampion)
        rateEditText = findViewById(R.id.etRate)

        // All five listeners pass the constructor's context on to selectRating through the
        // fixed-number handlers.
        rateOneIcon?.setOnClickListener { onRateOne(context) }
        rateTwoIcon?.setOnClickListener { onRateTwo(context) }
        rateThreeIcon?.setOnClickListener { onRateThree(context) }
        rateFourIcon?.setOnClickListener { onRateFour(context) }
        rateFiveIcon?.setOnClickListener { onRateFive(context) }

        // The widget starts with the reviews layout shown and the tag list hidden. The dropdown
        // toggle can reveal the list later.
        setReviewsVisible(true)
        commentsDropDown?.setOnClickListener { onCommentsToggle(context) }

        rateStatusCard = findViewById(R.id.cvRateStatus)
        starStatusView = findViewById(R.id.tvStarStatus)
        clFavBlock = findViewById(R.id.clFavBlock)

        rvDriverRiviews = findViewById(R.id.rvDriverRiviews)
        // The adapter starts empty, and tags reach it only through selectRating or
        // setSelectedReviews.
        reviewAdapter = ReviewTagAdapter()
        rvDriverRiviews?.adapter = reviewAdapter

        // This call runs after the adapter exists, so setEnabledState reaches it as well as the
        // star icons and edit text.
        setRatingEnabled(true)
    }

    /**
     * Runs on the main thread because submitRating observes on AndroidSchedulers.mainThread.
     */
    private fun onReviewsLoaded(v: ReviewResponse) {
        loadReviewTags(v)
    }

    /**
     * Errors that reach the subscriber after the retryWhen stage end here, and reviewTags keeps
     * whatever it held before.
     */
    private fun onReviewError(e: Throwable) {
    }

    /**
     * Only a successful response with non-null ratingTags is used. The first entry whose non-empty
     * countryId matches the stored countryId, ignoring case, supplies the five lists. If no entry
     * matches, reviewTags is left unchanged.
     */
    private fun loadReviewTags(v: ReviewResponse) {
        if (v.isSuccess) {
            val ratingTags = v.ratingTags
            if (ratingTags != null) {
                for (tags in ratingTags) {
                    // (1) Find the tag set corresponding to this country
                    if (!TextUtils.isEmpty(tags.countryId) && tags.countryId.equals(
                            AppPreferences.getOrCreate(storedContext).countryId,
                            ignoreCase = true
                        )
                    ) {
                        // (2) Extract the one, two, three, four and five-star review tags
                        val oneStarTags = tags.oneStarTags
                        // Lists are appended in star order, one to five, a null list as an empty
                        // one, so reviewTags[n - 1] holds the n-star tags.
                        if (oneStarTags != null) {
                            reviewTags.add(oneStarTags)
                        } else reviewTags.add(emptyList())
                        val twoStarTags = tags.twoStarTags
                        if (twoStarTags != null) {
                            reviewTags.add(twoStarTags)
                        } else reviewTags.add(emptyList())
                        val threeStarTags = tags.threeStarTags
                        if (threeStarTags != null) {
                            reviewTags.add(threeStarTags)
                        } else reviewTags.add(emptyList())
                        val fourStarTags = tags.fourStarTags
                        if (fourStarTags != null) {
                            reviewTags.add(fourStarTags)
                        } else reviewTags.add(emptyList())
                        val fiveStarTags = tags.fiveStarTags
                        if (fiveStarTags != null) {
                            reviewTags.add(fiveStarTags)
                        } else reviewTags.add(emptyList())
                        // Returning here means later entries for the same country are ignored, so
                        // at most five lists are appended per response.
                        return
                    }
                }
            }
        }
    }

    /**
     * Each onRateN handler only forwards its fixed star count to selectRating.
     */
    private fun onRateOne(ctx: Context) {
        selectRating(1, ctx)
    }

    private fun onRateTwo(ctx: Context) {
        selectRating(2, ctx)
    }

    private fun onRateThree(ctx: Context) {
        selectRating(3, ctx)
    }

    private fun onRateFour(ctx: Context) {
        selectRating(4, ctx)
    }

    private fun onRateFive(ctx: Context) {
        selectRating(5, ctx)
    }

    /**
     * The tag list and the edit text are shown or hidden together, based only on the list's
     * current visibility. The arrow points down when they are hidden and up when they are shown.
     * reviewsLayout is not touched here.
     */
    private fun onCommentsToggle(ctx: Context) {
        if (rvDriverRiviews?.visibility == View.VISIBLE) {
            rvDriverRiviews?.visibility = View.GONE
            rateEditText?.visibility = View.GONE
            commentsDropDown?.setImageDrawable(
                ContextCompat.getDrawable(
                    ctx,
                    R.drawable.ic_arrow_drop_down_circle
                )
            )
        } else {
            rvDriverRiviews?.visibility = View.VISIBLE
            rateEditText?.visibility = View.VISIBLE
            commentsDropDown?.setImageDrawable(
                ContextCompat.getDrawable(
                    ctx,
                    R.drawable.ic_arrow_drop_up_circle
                )
            )
        }
    }

    /**
     * The returned Disposable is discarded, which is what the CheckResult suppression covers, so
     * the request cannot be cancelled from this view.
     */
    @SuppressLint("CheckResult")
    fun submitRating(user_type: String, rating_type: String) {
        // Values are typed Any?, so a missing preference goes into buildJsonBody as null. The two
        // arguments are sent as user_type and rating_type.
        val params = HashMap<String, Any?>()
        params["merchant_id"] = AppPreferences.getOrCreate(storedContext).merchantId
        params["merchant_user_id"] = AppPreferences.getOrCreate(storedContext).merchantUserId
        params["account_id"] = AppPreferences.getOrCreate(storedContext).accountId
        params["token"] = AppPreferences.getOrCreate(storedContext).sessionToken
        params["country_id"] = AppPreferences.getOrCreate(storedContext).countryId
        params["user_type"] = user_type
        params["rating_type"] = rating_type
        params["lang"] = AppPreferences.getOrCreate(storedContext).language

        // The request runs on the io scheduler and its result is delivered on the main thread, so
        // loadReviewTags can change reviewTags without synchronisation with selectRating.
        ApiClient.apiService.getRatingTags(ApiClient.buildJsonBody(params))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .retryWhen { it.retryOnError() }
            .subscribe({ onReviewsLoaded(it) }, { onReviewError(it) })

    }

    /**
     * Sets whether selecting a rating updates the fav block
     */
    fun setFavoriteUpdates(enabled: Boolean) {
        // This flag only affects later calls to selectRating with ratings 1 to 5.
        favoriteUpdates = enabled
    }

    /**
     * Called to set the rating enabled state
     */
    fun setRatingEnabled(enabled: Boolean) {
        // Interaction is disabled right away, but the star drawables and card colour follow the
        // new state only on the next selectRating call.
        rateOneIcon?.isEnabled = enabled
        rateTwoIcon?.isEnabled = enabled
        rateThreeIcon?.isEnabled = enabled
        rateFourIcon?.isEnabled = enabled
        rateFiveIcon?.isEnabled = enabled
        rateEditText?.isEnabled = enabled
        reviewAdapter?.setEnabledState(enabled)
        ratingEnabled = enabled
    }

    /**
     * Shows either the reviews layout or the review tag list
     */
    fun setReviewsVisible(visible: Boolean) {
        // The reviews layout and the tag list are kept mutually exclusive: showing one hides the
        // other.
        if (visible) {
            reviewsLayout?.visibility = View.VISIBLE
            rvDriverRiviews?.visibility = View.GONE
        } else {
            reviewsLayout?.visibility = View.GONE
            rvDriverRiviews?.visibility = View.VISIBLE
        }
    }

    /**
     * Sets whether the fav block is shown when a rating is selected
     */
    fun setFavBlockVisible(visible: Boolean) {
        // This flag only takes effect on the next selectRating call with a rating of 0 or above.
        favBlockVisible = visible
    }

    /**
     * Set the note visible
     */
    fun setNoteVisible(visible: Boolean) {
        // selectRating calls this with false on every selection, so a note shown beforehand
        // disappears after a tap.
        if (visible) {
            findChampionView?.visibility = View.VISIBLE
        } else {
            findChampionView?.visibility = View.GONE
        }
    }

    /**
     * Selects the visual rating programmatically
     */
    fun selectRating(rating: Int, context: Context) {
        // A rating of 0 or above shows noRateGroup and, if favBlockVisible is set, the fav block,
        // while a negative rating hides both. For example, selectRating(0) shows them but matches
        // no branch below, so the icons, card and tags stay as they were.
        if (rating >= 0) {
            noRateGroup?.visibility = View.VISIBLE
            if (favBlockVisible) {
                clFavBlock.visibility = View.VISIBLE
            } else {
                clFavBlock.visibility = View.GONE
            }
        } else {
            noRateGroup?.visibility = View.GONE
            clFavBlock.visibility = View.GONE
        }
        // The stored value and the LiveData are updated before any restyling, even for values
        // outside 1 to 5.
        currentRating = rating
        ratingChangeMutable.value = rating
        setNoteVisible(false)

        // Ratings 3 to 5 mark the fav block as a favorite and 1 to 2 clear it, both only when
        // favoriteUpdates is set. In each branch only the chosen star gets an active or inactive
        // drawable, and every other star gets its plain icon_rating_N image.
        when (rating) {
            5 -> {
                if (favoriteUpdates)
                    clFavBlock.setFavorite(true)
                starStatusView?.text = context.getString(R.string.text_rate_5)
                fadeInStatusCard()
                rateStatusCard?.setCardBackgroundColor(
                    ContextCompat.getColor(context, R.color.bg_rate_5)
                )
                starStatusView?.setTextColor(ContextCompat.getColor(context, R.color.white))

                rateOneIcon?.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.icon_rating_1
                    )
                )
                rateTwoIcon?.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.icon_rating_2
                    )
                )
                rateThreeIcon?.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.icon_rating_3
                    )
                )
                rateFourIcon?.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.icon_rating_4
                    )
                )
                // The drawable for the chosen star depends on ratingEnabled: the inactive version
                // when disabled, the active one when enabled.
                if (!ratingEnabled) {
                    rateFiveIcon?.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.icon_inactive_rating5
                        )
                    )
                } else {
                    rateFiveIcon?.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.icon_active_rating5
                        )
                    )
                }
            }
            4 -> {
                if (favoriteUpdates)
                    clFavBlock.setFavorite(true)
                starStatusView?.text = context.getString(R.string.text_rate_4)
                fadeInStatusCard()
                rateStatusCard?.setCardBackgroundColor(
                    ContextCompat.getColor(context, R.color.bg_rate_4)
                )
                starStatusView?.setTextColor(ContextCompat.getColor(context, R.color.white))

                rateOneIcon?.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.icon_rating_1
                    )
                )
                rateTwoIcon?.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.icon_rating_2
                    )
                )
                rateThreeIcon?.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.icon_rating_3
                    )
                )
                if (!ratingEnabled) {
                    rateFourIcon?.setImageDrawable(
                        ContextCompat.getDrawable(
                            getContext(),
                            R.drawable.icon_inactive_rating4
                        )
                    )
                } else {
                    rateFourIcon?.setImageDrawable(
                        ContextCompat.getDrawable(
                            getContext(),
                            R.drawable.icon_active_rating4
                        )
                    )
                }
                rateFiveIcon?.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.icon_rating_5
                    )
                )
            }
            3 -> {
                if (favoriteUpdates)
                    clFavBlock.setFavorite(true)
                starStatusView?.text = context.getString(R.string.text_rate_3)
                fadeInStatusCard()
                rateStatusCard?.setCardBackgroundColor(
                    ContextCompat.getColor(context, R.color.bg_rate_3)
                )
                // Rating 3 is the only branch with black status text; all the others use white.
                starStatusView?.setTextColor(ContextCompat.getColor(context, R.color.black))

                rateOneIcon?.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.icon_rating_1
                    )
                )
                rateTwoIcon?.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.icon_rating_2
                    )
                )
                if (!ratingEnabled) {
                    rateThreeIcon?.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.icon_inactive_rating3
                        )
                    )
                } else {
                    rateThreeIcon?.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.icon_active_rating3
                        )
                    )
                }
                rateFourIcon?.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.icon_rating_4
                    )
                )
                rateFiveIcon?.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.icon_rating_5
                    )
                )
            }
            2 -> {
                if (favoriteUpdates)
                    clFavBlock.setFavorite(false)
                starStatusView?.text = context.getString(R.string.text_rate_2)
                fadeInStatusCard()
                rateStatusCard?.setCardBackgroundColor(
                    ContextCompat.getColor(context, R.color.bg_rate_2)
                )
                starStatusView?.setTextColor(ContextCompat.getColor(context, R.color.white))

                rateOneIcon?.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.icon_rating_1
                    )
                )
                if (!ratingEnabled) {
                    rateTwoIcon?.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.icon_inactive_rating2
                        )
                    )
                } else {
                    rateTwoIcon?.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.icon_active_rating2
                        )
                    )
                }
                rateThreeIcon?.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.icon_rating_3
                    )
                )
                rateFourIcon?.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.icon_rating_4
                    )
                )
                rateFiveIcon?.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.icon_rating_5
                    )
                )
            }
            1 -> {
                if (favoriteUpdates)
                    clFavBlock.setFavorite(false)
                starStatusView?.text = context.getString(R.string.text_rate_1)
                fadeInStatusCard()
                rateStatusCard?.setCardBackgroundColor(
                    ContextCompat.getColor(context, R.color.bg_rate_1)
                )
                starStatusView?.setTextColor(ContextCompat.getColor(context, R.color.white))

                if (!ratingEnabled) {
                    rateOneIcon?.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.icon_inactive_rating1
                        )
                    )
                } else {
                    rateOneIcon?.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.icon_active_rating1
                        )
                    )
                }
                rateTwoIcon?.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.icon_rating_2
                    )
                )
                rateThreeIcon?.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.icon_rating_3
                    )
                )
                rateFourIcon?.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.icon_rating_4
                    )
                )
                rateFiveIcon?.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.icon_rating_5
                    )
                )
            }
        }

        // This runs after the branch colour has been set, so it overrides that colour when rating
        // is disabled. Moving it above the when block would lose the override.
        if (!ratingEnabled) {
            // Disabled ratings use the disabled background
            rateStatusCard?.setCardBackgroundColor(
                ContextCompat.getColor(context, R.color.bg_rate_disable)
            )
        }

        // Now let's actually load our review tags on the recycler view
        if (rating > 0 && reviewTags.size > 0) {
            // Rating 3 loads reviewTags[2], the three-star list, with no preselected tags. Rating
            // 0 or a negative rating skips this, and so does any call made before tags have
            // loaded.
            reviewAdapter?.setTags(reviewTags[rating - 1], null)
        }
    }

    /**
     * Set the find champion message
     */
    fun setNote(note: String) {
        // The text is set even while the view is hidden, and setNoteVisible controls whether it
        // shows.
        findChampionView?.text = note
    }

    /**
     * Shows the review tags of the given rating with its selected ones
     */
    fun setSelectedReviews(ratings: Ratings?) {
        // This fills the list with the tags for ratings.rating, with ratings.rates passed as the
        // preselected ones. It does not change currentRating, the icons or ratingChange, so call
        // selectRating as well to update those.
        if (ratings?.rating!! > 0 && reviewTags.size > 0) {
            reviewAdapter?.setTags(reviewTags[ratings.rating - 1], ratings.rates)
        }
    }
}
