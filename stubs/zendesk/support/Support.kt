/*
 * Stand-in for the Zendesk Support SDK (zendesk.support): the support module bound to the
 * configured Zendesk account. Its screens ask that account's support service (the backend
 * stand-in's zendesk/ calls, at the url Zendesk was set up with) on their behalf.
 */
package zendesk.support

import android.os.Handler
import android.os.Looper
import org.json.JSONObject
import zendesk.core.AnonymousIdentity
import zendesk.core.JwtIdentity
import zendesk.core.Zendesk
import java.net.HttpURLConnection
import java.net.URL

enum class Support {
    INSTANCE;

    var zendesk: Zendesk? = null
        private set

    fun init(zendesk: Zendesk) {
        this.zendesk = zendesk
    }

    /**
     * Posts [body] with the account's app id and the identity to the service's [path], off the main
     * thread; [answer] gets the service's answer on the main thread (null when it refused or was not
     * reached, or Support was not set up).
     */
    internal fun call(path: String, body: JSONObject, answer: (JSONObject?) -> Unit) {
        val account = zendesk
        val main = Handler(Looper.getMainLooper())
        val identity = when (val id = account?.identity) {
            is JwtIdentity -> JSONObject().put("jwt", id.jwtUserIdentifier)
            is AnonymousIdentity -> JSONObject().put("name", id.nameIdentifier ?: "")
            else -> JSONObject()
        }
        body.put("app_id", account?.appId).put("client_id", account?.clientId).put("identity", identity)
        Thread {
            val result = try {
                val http = URL(account!!.url + path).openConnection() as HttpURLConnection
                http.requestMethod = "POST"
                http.doOutput = true
                http.setRequestProperty("Content-Type", "application/json")
                http.outputStream.use { it.write(body.toString().toByteArray()) }
                if (http.responseCode == 200) JSONObject(http.inputStream.bufferedReader().readText()) else null
            } catch (e: Exception) {
                null
            }
            main.post { answer(result) }
        }.start()
    }
}
