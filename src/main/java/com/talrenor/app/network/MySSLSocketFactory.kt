/*
 * Each createSocket overload forwards its arguments unchanged to the wrapped factory, then passes
 * the result through enableTls; the cipher suite getters simply forward. Nothing is removed from a
 * socket's enabled protocols, so older versions that the delegate enabled stay on. A socket that
 * is not an SSLSocket is returned untouched.
 */
package com.talrenor.app.network

import java.net.InetAddress
import java.net.Socket
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

// Hands every socket to the platform factory and makes sure TLS 1.2 / 1.3 are on where the socket supports them
class MySSLSocketFactory(private val delegate: SSLSocketFactory) : SSLSocketFactory() {

    override fun getDefaultCipherSuites(): Array<String> = delegate.defaultCipherSuites

    override fun getSupportedCipherSuites(): Array<String> = delegate.supportedCipherSuites

    override fun createSocket(s: Socket?, host: String?, port: Int, autoClose: Boolean): Socket =
        enableTls(delegate.createSocket(s, host, port, autoClose))

    override fun createSocket(host: String?, port: Int): Socket =
        enableTls(delegate.createSocket(host, port))

    override fun createSocket(host: String?, port: Int, localHost: InetAddress?, localPort: Int): Socket =
        enableTls(delegate.createSocket(host, port, localHost, localPort))

    override fun createSocket(host: InetAddress?, port: Int): Socket =
        enableTls(delegate.createSocket(host, port))

    override fun createSocket(address: InetAddress?, port: Int, localAddress: InetAddress?, localPort: Int): Socket =
        enableTls(delegate.createSocket(address, port, localAddress, localPort))

    /**
     * Changes the socket in place and returns the same object, so callers get the socket the
     * delegate created.
     */
    private fun enableTls(socket: Socket): Socket {
        if (socket is SSLSocket) {
            // Only versions the socket reports as supported are added, because setting an
            // unsupported protocol name throws IllegalArgumentException.
            val modern = socket.supportedProtocols.filter { it == "TLSv1.2" || it == "TLSv1.3" }
            // Example: enabled [TLSv1] with supported [TLSv1, TLSv1.1, TLSv1.2] gives [TLSv1,
            // TLSv1.2]. distinct keeps an already enabled version from appearing twice.
            socket.enabledProtocols = (socket.enabledProtocols.toList() + modern).distinct().toTypedArray()
        }
        return socket
    }
}
