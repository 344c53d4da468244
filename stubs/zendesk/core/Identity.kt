/*
 * Stand-in for the Zendesk Support SDK (zendesk.core) identities: who asks for support, either
 * anonymously under a name or through a JWT the backend issued.
 */
package zendesk.core

interface Identity

class AnonymousIdentity private constructor(val nameIdentifier: String?) : Identity {
    class Builder {
        private var nameIdentifier: String? = null

        fun withNameIdentifier(name: String?): Builder = apply { nameIdentifier = name }

        fun build(): Identity = AnonymousIdentity(nameIdentifier)
    }
}

class JwtIdentity(val jwtUserIdentifier: String?) : Identity
