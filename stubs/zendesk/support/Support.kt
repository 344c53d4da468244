/*
 * Stand-in for the Zendesk Support SDK (zendesk.support): the support module bound to the
 * configured Zendesk account. Talks to no server.
 */
package zendesk.support

import zendesk.core.Zendesk

enum class Support {
    INSTANCE;

    var zendesk: Zendesk? = null
        private set

    fun init(zendesk: Zendesk) {
        this.zendesk = zendesk
    }
}
