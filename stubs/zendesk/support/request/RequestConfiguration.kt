/*
 * Stand-in for the Zendesk Support SDK's request deep link (zendesk.support.request): the intent
 * that tells the SDK a support request got a reply.
 */
package zendesk.support.request

import android.content.Context
import android.content.Intent

class RequestConfiguration {
    class Builder {
        private var requestId: String? = null

        fun withRequestId(requestId: String): Builder = apply { this.requestId = requestId }

        /** An intent naming the request and the screen to go back to. */
        fun deepLinkIntent(context: Context, backIntent: Intent): Intent =
            Intent("zendesk.support.request.REQUEST_UPDATED")
                .setPackage(context.packageName)
                .putExtra("request_id", requestId)
                .putExtra("back_intent", backIntent)
    }
}
