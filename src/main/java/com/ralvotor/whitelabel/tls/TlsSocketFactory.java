package com.ralvotor.whitelabel.tls;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Apache HttpClient socket factory for TLS connections. It uses one SSLContext per instance, built
 * on first use with CertChainTrustManager.
 */
public class TlsSocketFactory implements LayeredSocketFactory, SocketFactory {

    private SSLContext sslContext = null;
    private static SSLContext createSslContext() throws IOException {
        SSLContext secureContext = null;

        // Any failure while building the context is rethrown as an IOException carrying only the
        // message. The original exception type and stack are dropped.
        try {
            secureContext = SSLContext.getInstance("TLS");

            // Delegates to the platform's default trust manager after sorting the chain.
            TrustManager trustManager = new CertChainTrustManager(null);

            // Passing null key managers means no client certificate is offered. Passing a null
            // SecureRandom uses the default source.
            secureContext.init(null, new TrustManager[] { trustManager }, null);
        }
        catch (Exception e) {
           throw new IOException(e.getMessage());
        }

        return secureContext;
    }

    private SSLContext getOrCreateSslContext() throws IOException {
        // The context is built on first use and then reused by every later socket from this
        // instance.
        if (this.sslContext == null) {
            this.sslContext = createSslContext();
        }
        return this.sslContext;

    }
    /**
     * Connects to the server.
     */
    @Override
    public Socket connectSocket(Socket socket, String host, int port, InetAddress localAddress, int localPort,
                                HttpParams params) throws IOException {
        // From Apache's documentation:
        // This method establishes a direct connection to the host specified by the
        // {@code host} and {@code port} parameters and binds the resulting socket to
        // the local address and port specified by the {@code localAddress} and the
        // {@code localPort} parameters.

        // Retrieve the connection timeout
        int connectionTimeout = HttpConnectionParams.getConnectionTimeout(params);

        // Retrieve the socket timeout
        int soTimeout = HttpConnectionParams.getSoTimeout(params);

        // Create the remote address to connect to
        InetSocketAddress remoteAddress = new InetSocketAddress(host, port);

        // Create a new ssl socket if none is provided
        SSLSocket sslSocket = (SSLSocket) ((socket != null) ? socket : createSocket());

        // Build the local address to bind the ssl socket to
        if ((localAddress != null) || (localPort > 0)) {
            // A negative port means any port
            if (localPort < 0)
                localPort = 0;
            // When localAddress is null but a port was given, the socket binds that port on the
            // wildcard address.
            InetSocketAddress localAddr = new InetSocketAddress(localAddress, localPort);
            // Bind the ssl socket
            sslSocket.bind(localAddr);
        }

        // Now connect to the server
        sslSocket.connect(remoteAddress, connectionTimeout);

        // Set the socket timeout
        sslSocket.setSoTimeout(soTimeout);

        return sslSocket;
    }

    /**
     * Creates a new socket.
     */
    @Override
    public Socket createSocket() throws IOException {
        // This is an unconnected socket; connectSocket binds and connects it afterwards.
        return this.getOrCreateSslContext().getSocketFactory().createSocket();
    }

    /**
     * Layers a new socket over an existing socket.
     */
    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over an already connected plain socket. With autoClose true, closing the TLS
        // socket also closes the underlying one.
        return this.getOrCreateSslContext().getSocketFactory().createSocket(socket, host, port, autoClose);
    }

    /**
     * The factory always creates secure sockets.
     */
    @Override
    public boolean isSecure(Socket socket) {
        // Since this socket factory is only used for secure connections
        return true;
    }
    @Override
    public boolean equals(Object other) {
        if (other == null)
            return false;
        // Every TlsSocketFactory counts as equal to any other, so schemes registered with
        // different instances are treated as the same.
        if (other.getClass().equals(TlsSocketFactory.class))
            return true;
        else
            return false;
    }

    @Override
    public int hashCode() {
        // A class-wide hash keeps hashCode consistent with the class-based equals.
        return TlsSocketFactory.class.hashCode();
    }
}
