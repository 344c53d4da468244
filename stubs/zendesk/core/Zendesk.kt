/*
 * Stand-in for the Zendesk Support SDK (zendesk.core), the sign-in/support service whose SDK the
 * package registry does not serve. It keeps what the app gives it (account settings, identity,
 * push device id) and talks to no server.
 */
package zendesk.core

import android.content.Context

/** The Zendesk account the app is set up for and the identity of the user asking for support. */
enum class Zendesk {
    INSTANCE;

    var url: String? = null
        private set
    var appId: String? = null
        private set
    var clientId: String? = null
        private set
    var identity: Identity? = null
        private set
    private var providerStore: ProviderStore? = null

    fun init(context: Context, url: String?, appId: String?, clientId: String?) {
        this.url = url
        this.appId = appId
        this.clientId = clientId
        providerStore = ProviderStore()
    }

    fun setIdentity(identity: Identity) {
        this.identity = identity
    }

    /** Null until [init] has run, as in the SDK. */
    fun provider(): ProviderStore? = providerStore
}

class ProviderStore {
    private val pushRegistration = PushRegistrationProvider()

    fun pushRegistrationProvider(): PushRegistrationProvider = pushRegistration
}

class PushRegistrationProvider {
    var deviceIdentifier: String? = null
        private set

    fun registerWithDeviceIdentifier(identifier: String?, callback: Any?) {
        deviceIdentifier = identifier
    }
}
