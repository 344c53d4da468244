/*
 * Sends chat requests to the API on an IO thread and handles the replies on the main thread.
 * loadChat posts a successful chat status to chatResultData. uploadPictureMessage uploads a file
 * as multipart data, renames the local copy after the server URL and sends the updated chat event
 * through the application. Failed replies go to handleErrorCode, and thrown errors show a generic
 * message.
 */
package com.lorrorel.merchant.viewmodel

import android.app.Application
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lorrorel.merchant.R
import com.lorrorel.merchant.push.data.ChatData
import com.lorrorel.merchant.push.data.ChatEnvelope
import com.lorrorel.merchant.model.Message
import com.lorrorel.merchant.response.ChatStatusResponse
import com.lorrorel.merchant.response.UploadChatContentResponse
import com.lorrorel.merchant.network.ApiClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.RequestBody
import java.io.File

class ChatMessageViewModel(application: Application) : BaseViewModel<Any>(application) {

    private val chatResult = MutableLiveData<ChatStatusResponse>()
    val chatResultData: LiveData<ChatStatusResponse>
        get() = chatResult

    private val audioMessage = MutableLiveData<UploadChatContentResponse>()

    /**
     * The map is serialized as the JSON body, and only replies whose isSuccess is true reach
     * observers.
     */
    fun loadChat(hashMap: HashMap<String, Any?>) {
        disposables.add(
            apiClient.getChatStatus(ApiClient.buildJsonBody(hashMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        if (it.isSuccess) {
                            chatResult.value = it
                        } else {
                            handleErrorCode(it.errorCode)
                        }
                    }, {
                        showError(getApp().getString(R.string.something_went_wrong))
                    }
                )
        )
    }

    fun uploadPictureMessage(
        message: Message,
        chatEvent: ChatEnvelope,
        file: File?,
        contentType: String?
    ) {
        // Each form field is wrapped as its own request body, and the session identifiers are read
        // from userStore at call time.
        val jsonElementMap: HashMap<String, RequestBody?> = HashMap()

        jsonElementMap["merchant_id"] = ApiClient.buildJsonBody(userStore.merchantId)
        jsonElementMap["merchant_user_id"] = ApiClient.buildJsonBody(userStore.merchantUserId)
        jsonElementMap["account_id"] = ApiClient.buildJsonBody(userStore.accountId)
        jsonElementMap["token"] = ApiClient.buildJsonBody(userStore.sessionToken)
        jsonElementMap["type"] = ApiClient.buildJsonBody(contentType)

        // The file travels in a part named pictureData; with a null file, the path passed to
        // createFilePart is null.
        disposables.add(
            apiClient.uploadChatFile(jsonElementMap, ApiClient.createFilePart(file?.absolutePath, "pictureData"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        if (it.isSuccess) {
                            audioMessage.value = it
                            if (file != null && file.exists()) {
                                // The new name is the last path segment of the returned URL, so a
                                // URL ending in /chat/abc.jpg gives abc.jpg. With no URL the file
                                // keeps its own name, and the renamed file stays in the same
                                // folder.
                                val name =
                                    it.url?.let { url -> Uri.parse(url).lastPathSegment } ?: file.name
                                file.renameTo(File(file.parent, name))

                                // The previous data's length is carried into the new ChatData
                                // before the event's data is replaced and the event is sent.
                                val chatData =
                                    ChatData(it.url,
                                             it.type,
                                             "audio/mpeg",
                                             chatEvent.data?.length)
                                chatEvent.data = chatData

                                getApp().sendChatEvent(chatEvent)
                            }
                            // Also runs when the file is missing, and then message gets the
                            // event's unchanged data.
                            message.data = chatEvent.data
                        } else {
                            handleErrorCode(it.errorCode)
                        }
                    }, {
                        showError(getApp().getString(R.string.something_went_wrong))
                    }
                )
        )
    }

}
