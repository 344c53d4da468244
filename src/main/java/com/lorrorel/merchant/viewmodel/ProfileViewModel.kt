/*
 * Fetches one user profile by id and publishes the result to profile on the main thread; a thrown
 * error is shown as a localized message and logged.
 */
package com.lorrorel.merchant.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lorrorel.merchant.R
import com.lorrorel.merchant.network.ApiClient
import com.lorrorel.merchant.response.UserProfileResponse
import com.lorrorel.merchant.data.utils.AppUtils
import com.lorrorel.merchant.data.utils.ErrorLogger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ProfileViewModel(application: Application) : BaseViewModel<Any>(
  application
) {
  private val profileData = MutableLiveData<UserProfileResponse>()
  val profile: LiveData<UserProfileResponse> = profileData

  fun fetchProfile(profileId: String?) {
    val body = buildBaseParams().apply {
      // A null profileId is put into the body as it is.
      put("profile_id", profileId)
    }

    disposables.add(
      apiClient.profile(ApiClient.buildJsonBody(body))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ response ->
          profileData.value = response;
        }, { e ->
          profileData.value = UserProfileResponse()
          // Before this, profile receives an empty UserProfileResponse, so observers get a value
          // on failure too; successful responses are published without checking isSuccess.
          showError(AppUtils.instance.getLokaliseString(R.string.something_went_wrong))
          ErrorLogger.logError(logTag, e)
        })
    )
  }
}
