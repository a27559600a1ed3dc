/*
 * Validates server certificate chains that may arrive out of order. For chains longer than one,
 * checkServerTrusted reorders the chain so each certificate is followed by its issuer and cuts it
 * at the first break in that linkage. It also drops a top certificate that is both self-signed and
 * expired. The rest goes to the first trust manager that the default TrustManagerFactory builds
 * from the given KeyStore, and client checks and accepted issuers go straight to that delegate.
 */
package com.ralvotor.whitelabel.tls;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Date;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class CertChainTrustManager implements X509TrustManager {

    private X509TrustManager delegate = null;

    public CertChainTrustManager(KeyStore keyStore)
            throws KeyStoreException, NoSuchAlgorithmException {
        TrustManagerFactory tmf =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keyStore);

        TrustManager[] trustManagers = tmf.getTrustManagers();
        if (trustManagers.length == 0) {
            throw new NoSuchAlgorithmException("no trust manager found");
        }
        this.delegate = (X509TrustManager) trustManagers[0];
    }

    @Override
    public void checkClientTrusted(X509Certificate[] certificates, String authType) throws CertificateException {
        delegate.checkClientTrusted(certificates, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException {
        int certNumber = certs.length;
        // Sort certificates if a certificate chain has more than one certificate. The sorted
        // certificates will then be validated further below.
        if(certs.length > 1) {
            int outer;
            // Selection-style pass that swaps entries in the caller's array in place. For [leaf,
            // root, intermediate], outer 0 finds the leaf's issuer at index 2 and swaps it to
            // index 1, giving [leaf, intermediate, root]. Outer 1 then matches index 2 without a
            // swap, and outer 2 has no candidates left and breaks.
            for(outer=0; outer < certs.length; outer++) {
                boolean matchFound = false;
                for(int inner=outer+1; inner < certs.length; inner++) {
                    if(certs[outer].getIssuerDN().equals(certs[inner].getSubjectDN())) {
                        if(inner != outer+1) {
                            X509Certificate temp = certs[inner];
                            certs[inner] = certs[outer+1];
                            certs[outer+1] = temp;
                        }
                        matchFound = true;
                        break;
                    }
                }
                if(!matchFound) {
                    break;
                }
            }
            // The loop always ends by break, at the latest on the last certificate, so outer+1
            // counts the linked prefix. Certificates after the first unmatched one are left out of
            // validation.
            certNumber = outer + 1;

            // Check whether the top of the sorted chain is an expired self-signed certificate
            X509Certificate topOfChain = certs[certNumber - 1];
            Date now = new Date();

            boolean selfSigned = topOfChain.getSubjectDN().equals(topOfChain.getIssuerDN());
            boolean expired = now.after(topOfChain.getNotAfter());
            if (selfSigned && expired){
                certNumber--;
            }
        }
        // The X509TrustManager will throw exceptions on un-trusted certificates; it checks the
        // linked prefix, without an expired self-signed top
        delegate.checkServerTrusted(Arrays.copyOf(certs, certNumber), authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return this.delegate.getAcceptedIssuers();
    }


}
