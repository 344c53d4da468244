/*
 * Stand-in for the Zendesk Support SDK's "new support request" screen (zendesk.support.request):
 * the subject it was given, a message to write and Send, which files the request with its tags
 * at the support service under the identity Zendesk was given; the screen then shows the filed
 * request as the service answered.
 */
package zendesk.support.request

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import org.json.JSONArray
import org.json.JSONObject
import zendesk.configurations.Configuration
import zendesk.support.Support

class RequestActivity : Activity() {
    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }

    class Builder : Configuration {
        var subject: String? = null
            private set
        var tags: List<String?> = emptyList()
            private set

        fun withRequestSubject(subject: String): Builder = apply { this.subject = subject }

        fun withTags(vararg tags: String?): Builder = apply { this.tags = tags.toList() }

        fun config(): Configuration = this

        internal fun intent(context: Context): Intent = Intent(context, RequestActivity::class.java)
            .putExtra("subject", subject).putExtra("tags", tags.filterNotNull().toTypedArray())

        fun show(context: Context) {
            context.startActivity(intent(context))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "Contact us"
        val page = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        setContentView(page)
        val subject = intent.getStringExtra("subject")
        subject?.let { page.addView(TextView(this).apply { text = it }) }
        val message = EditText(this).apply { id = android.R.id.edit; hint = "How can we help?" }
        val status = TextView(this)
        val send = Button(this).apply { text = "Send" }
        listOf(message, send, status).forEach(page::addView)
        send.setOnClickListener {
            send.isEnabled = false
            val body = JSONObject().put("subject", subject ?: "").put("comment", message.text.toString())
                .put("tags", JSONArray((intent.getStringArrayExtra("tags") ?: emptyArray()).toList()))
            // Unlike the SDK, which files the request through Zendesk's own API, this stub posts
            // the subject, message and tags to the requests path at the url Zendesk was set up
            // with, and then shows only a one-line status.
            Support.INSTANCE.call("requests", body) { answer ->
                val request = answer?.optJSONObject("request")
                send.isEnabled = request == null
                status.text = if (request == null) "The request could not be sent" else {
                    val requester = request.getJSONObject("requester")
                    "Request #${request.getInt("id")} sent by ${requester.optString("email").ifEmpty { requester.getString("name") }}"
                }
            }
        }
    }
}
