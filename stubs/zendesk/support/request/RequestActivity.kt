/*
 * Stand-in for the Zendesk Support SDK's "new support request" screen (zendesk.support.request).
 * The SDK is not served, so show() opens nothing: it logs the request it would have opened.
 */
package zendesk.support.request

import android.content.Context
import android.util.Log
import zendesk.configurations.Configuration

class RequestActivity {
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

        fun show(context: Context) {
            Log.i("ZendeskStandIn", "support request: subject=$subject tags=$tags")
        }
    }
}
