/*
 * Lets the user enter a trip name and notes for a courier trip, saving each edit into configStore
 * and restyling the field as filled or optional. Two RxJava text streams feed saveTripName and
 * saveNotes, and each of these re-runs updateConfirmButton. The streams are created in onCreate
 * before the stored values are loaded into the fields, and they are disposed in onDestroy. Confirm
 * then opens CreateTripActivity with the entered text and closes this screen.
 */
package com.lorrorel.merchant.view.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import androidx.lifecycle.ViewModelProvider
import com.lorrorel.merchant.R
import com.lorrorel.merchant.data.utils.TextViewChangesFactory
import com.lorrorel.merchant.data.utils.ErrorLogger
import com.lorrorel.merchant.data.utils.TypefaceCache
import com.lorrorel.merchant.databinding.ScrollFormBinding2
import com.lorrorel.merchant.viewmodel.UserDetailViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class CourierInfoActivity : BaseActivity<ScrollFormBinding2, UserDetailViewModel>(),
    View.OnFocusChangeListener, View.OnClickListener {
	
	/**
	 * Holds both text-change subscriptions so that onDestroy can cancel them together.
	 */
	private val compositeDisposable = CompositeDisposable()
	override val layoutId get() = R.layout.activity_courier_info
	override fun onBackAction() = onBackPressed()
	override fun createViewModel() = ViewModelProvider(this)[UserDetailViewModel::class.java]
	override fun onBackPressed() {
		super.onBackPressed()
		overridePendingTransition(
			R.anim.slide_in_left,
			R.anim.slide_out_right
		)
	}
	
	override fun onClick(v: View?) {
		if (v?.id == R.id.tvConfirm) {
			openCreateTrip()
			finish()
		}
	}
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		initToolbar(binding!!.toolbar)
		title = getString(R.string.feature_courier_stitle_courier_info)
		
		// This runs before any text event, so the button state first reflects the values already
		// in configStore.
		updateConfirmButton()
		
		// In RxJava the upstream-most subscribeOn takes effect, so the main-thread subscribeOn
		// inside observeTripName and observeNotes wins over Schedulers.io() here. The text
		// watchers are therefore attached on the UI thread.
		compositeDisposable.apply {
			add(
				observeTripName()
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe({ saveTripName(it) }) { onTripNameError(it) })
			
			add(observeNotes()
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe({ saveNotes(it) }) { onNotesError(it) }
			)
		}
		
		binding!!.editTextSecond.onFocusChangeListener = this@CourierInfoActivity
		binding!!.editTextFirst.onFocusChangeListener = this@CourierInfoActivity
		binding!!.editTextFirst.setText(configStore.instructions)
		binding!!.editTextSecond.setText(configStore.tripName)
		
		// The restyling in the map step never sees the initial value because of skipInitialValue,
		// so prefilled fields get the filled look here instead.
		if (!TextUtils.isEmpty(binding!!.editTextSecond.text)) {
			binding!!.editTextSecond.typeface = TypefaceCache.getTypeface(R.font.semi_bold, this)
			binding!!.editTextSecond.setBackgroundResource(R.drawable.bg_courier_filled_info)
		}
		
		if (!TextUtils.isEmpty(binding!!.editTextFirst.text)) {
			binding!!.editTextFirst.typeface = TypefaceCache.getTypeface(R.font.semi_bold, this)
			binding!!.editTextFirst.setBackgroundResource(R.drawable.bg_courier_filled_info)
		}
	}
	
	override fun onDestroy() {
		// Disposing before super stops late text events from reaching saveTripName or saveNotes
		// while the activity is torn down.
		compositeDisposable.dispose()
		super.onDestroy()
	}
	
	override fun onFocusChange(v: View?, hasFocus: Boolean) {
		when (v?.id) {
			R.id.etRaceNote,
			R.id.etRaceTitle -> {
				if (hasFocus) {
					// Once the scroll view has a height, smoothly scroll it to the bottom
					binding!!.nestedScroll.viewTreeObserver.addOnGlobalLayoutListener(
						object : ViewTreeObserver.OnGlobalLayoutListener {
							override fun onGlobalLayout() {
								val scrollViewHeight = binding!!.nestedScroll.height
								if (scrollViewHeight > 0) {
									// The listener removes itself, so each focus gain scrolls only
									// once, after layout gives the scroll view a height.
									binding!!.nestedScroll.viewTreeObserver.removeOnGlobalLayoutListener(
										this
									)
									val lastView = binding!!.nestedScroll.getChildAt(binding!!.nestedScroll.childCount - 1)
									val lastViewBottom =
										lastView.bottom + binding!!.nestedScroll.paddingBottom
									// For example, a last child bottom of 1200, padding of 16, a
									// height of 800 and scrollY of 100 give an offset of 316,
									// which is scrolled over 700 ms.
									val offset =
										lastViewBottom - scrollViewHeight - binding!!.nestedScroll.scrollY
									binding!!.nestedScroll.smoothScrollBy(
										0,
										offset,
										700
									)
								}
							}
						})
				}
			}
		}
	}
	
	
	private fun observeTripName() = TextViewChangesFactory.observeText(binding!!.editTextSecond)
		.skipInitialValue()
		.map {
			// Text with only whitespace, such as "  ", maps to "" and stores "" as the trip name,
			// which keeps Confirm disabled. Other text is stored untrimmed.
			if (!TextUtils.isEmpty(it) && !TextUtils.isEmpty(it.trim())) {
				binding!!.editTextSecond.typeface =
					TypefaceCache.getTypeface(R.font.semi_bold, this@CourierInfoActivity)
				binding!!.editTextSecond.setBackgroundResource(R.drawable.bg_courier_filled_info)
				return@map it.toString()
			}
			binding!!.editTextSecond.typeface =
				TypefaceCache.getTypeface(R.font.regular, this@CourierInfoActivity)
			binding!!.editTextSecond.setBackgroundResource(R.drawable.bg_courier_optional_info)
			""
		}
		.subscribeOn(AndroidSchedulers.mainThread())
	
	private fun observeNotes() = TextViewChangesFactory.observeText(binding!!.editTextFirst)
		.skipInitialValue()
		.map {
			if (!TextUtils.isEmpty(it) && !TextUtils.isEmpty(it.trim())) {
				binding!!.editTextFirst.typeface =
					TypefaceCache.getTypeface(R.font.semi_bold, this@CourierInfoActivity)
				binding!!.editTextFirst.setBackgroundResource(R.drawable.bg_courier_filled_info)
				return@map it.toString()
			}
			binding!!.editTextFirst.typeface =
				TypefaceCache.getTypeface(R.font.regular, this@CourierInfoActivity)
			binding!!.editTextFirst.setBackgroundResource(R.drawable.bg_courier_optional_info)
			""
		}
		.subscribeOn(AndroidSchedulers.mainThread())
	
	private fun openCreateTrip() {
		val intentExtras: (Intent) -> Unit = {
			it.run {
				putExtra("notes", binding!!.editTextFirst.text.toString())
				putExtra("trip_name", binding!!.editTextSecond.text.toString())
				putExtra("is_from_courier", true)
			}
		}
		Intent(this@CourierInfoActivity, CreateTripActivity::class.java).also { tripIntent ->
			intentExtras(tripIntent)
			// Forwards this activity's incoming data and action to CreateTripActivity, together
			// with the extras.
			tripIntent.data = intent.data
			tripIntent.action = intent.action
			startActivityForResult(tripIntent, -1, null)
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
		}
	}
	
	private fun saveTripName(tripName: String) {
		configStore.tripName = tripName
		updateConfirmButton()
	}
	
	private fun onTripNameError(throwable: Throwable) {
		ErrorLogger.logError(className, throwable)
	}
	
	private fun saveNotes(notes: String) {
		configStore.instructions = notes
		updateConfirmButton()
	}
	
	private fun onNotesError(throwable: Throwable) {
		ErrorLogger.logError(className, throwable)
	}
	
	// Confirm is enabled only when both addresses have a location and both fields are filled
	fun updateConfirmButton() {
		binding!!.button.alpha = 0.5f
		binding!!.button.isEnabled = false
		binding!!.button.text = ""
		// If either selectedPickUp or selectedDestination is null, its let block is skipped and
		// the button keeps the disabled state set above.
		configStore.selectedPickUp?.let {
			if (!it.hasLocation()) {
				return
			}
			configStore.selectedDestination?.let { c ->
				if (!c.hasLocation()) {
					return
				}
				if (TextUtils.isEmpty(configStore.instructions) || TextUtils.isEmpty(
						configStore.tripName
					)
				) {
					return
				}
				// The click listener is attached only on the enabled path, so a disabled button
				// has no listener set by this method.
				binding!!.button.setOnClickListener(this)
				binding!!.button.alpha = 1.0f
				binding!!.button.isEnabled = true
				binding!!.button.text = getString(R.string.feature_courier_text_confirm)
			}
		}
	}
}
