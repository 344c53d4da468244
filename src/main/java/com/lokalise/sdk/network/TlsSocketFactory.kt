/*
 * Wraps a default TLS socket factory so that every socket it returns, when it is an SSLSocket, has
 * only TLSv1.1 and TLSv1.2 enabled. Each createSocket overload calls the matching delegate method
 * and then passes the result through enableTlsProtocols. The cipher-suite queries go straight to
 * the delegate unchanged.
 */
package com.lokalise.sdk.network

import java.net.InetAddress
import java.net.Socket
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

class TlsSocketFactory : SSLSocketFactory() {

    /**
     * All real socket creation goes through this factory, which comes from a default-initialised
     * TLS context.
     */
    private val delegate: SSLSocketFactory

    init {
        val context: SSLContext = SSLContext.getInstance("TLS")
        // Null key managers, trust managers and random source make the context use the platform
        // defaults.
        context.init(null, null, null)

        delegate = context.socketFactory
    }

    // Limits SSL sockets to TLSv1.1 and TLSv1.2; any other socket is returned unchanged
    private fun Socket?.enableTlsProtocols(): Socket? {
        if (this is SSLSocket) {
            // This overwrites the enabled set rather than adding to it, so TLSv1.3 and versions
            // older than TLSv1.1 stay off even where the platform supports them.
            enabledProtocols = arrayOf("TLSv1.1", "TLSv1.2")
        }
        return this
    }

    override fun getDefaultCipherSuites(): Array<String> = delegate.defaultCipherSuites

    override fun getSupportedCipherSuites(): Array<String> = delegate.supportedCipherSuites

    /**
     * The unconnected socket is restricted before it connects, so its later handshake uses the
     * limited protocol set.
     */
    override fun createSocket(): Socket? = delegate.createSocket().enableTlsProtocols()

    /**
     * Layers TLS over the existing socket s; autoClose decides whether closing the new socket also
     * closes s.
     */
    override fun createSocket(s: Socket, host: String, port: Int, autoClose: Boolean): Socket? =
        delegate.createSocket(s, host, port, autoClose).enableTlsProtocols()

    override fun createSocket(host: String, port: Int): Socket? =
        delegate.createSocket(host, port).enableTlsProtocols()

    override fun createSocket(host: String, port: Int, localHost: InetAddress, localPort: Int): Socket? =
        delegate.createSocket(host, port, localHost, localPort).enableTlsProtocols()

    override fun createSocket(host: InetAddress, port: Int): Socket? =
        delegate.createSocket(host, port).enableTlsProtocols()

    override fun createSocket(address: InetAddress, port: Int, localAddress: InetAddress, localPort: Int): Socket? =
        delegate.createSocket(address, port, localAddress, localPort).enableTlsProtocols()

}
