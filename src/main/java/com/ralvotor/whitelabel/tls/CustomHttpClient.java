/*
 * HTTP client whose connection manager sends plain http through the platform's plain sockets and
 * https through TlsSocketFactory.
 */
package com.ralvotor.whitelabel.tls;

import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;

/**
 * DefaultHttpClient whose https connections (port 443) are made by TlsSocketFactory.
 */
public class CustomHttpClient extends DefaultHttpClient {

    /**
     * DefaultHttpClient calls this when it first needs a connection manager.
     * SingleClientConnManager holds one connection, so an instance serves one request at a time.
     */
    @Override
    protected ClientConnectionManager createClientConnectionManager() {
        SchemeRegistry registry = new SchemeRegistry();
        // The port given here is the default, used when a url names no port.
        registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        registry.register(new Scheme("https", new TlsSocketFactory(), 443));
        return new SingleClientConnManager(getParams(), registry);
    }
}
