/*
 * Builds a TLS socket factory whose trust store holds one certificate read from a stream, so
 * server chains are checked only against that certificate.
 */
package com.zenmevan.util;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * SSL 工具类：只信任给定证书的套接字工厂
 */
public class SSLUtil {

    /**
     * @param certificate X.509 证书流（读完后关闭）
     * @return 只信任这张证书的 SSLSocketFactory；证书读不出时为 null
     */
    public static SSLSocketFactory getSSLSocketFactory(InputStream certificate) {
        try {
            Certificate ca;
            try {
                ca = CertificateFactory.getInstance("X.509").generateCertificate(certificate);
            } finally {
                // The stream is closed even when parsing fails, so a caller can't read it again.
                certificate.close();
            }
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null creates an empty keystore; a keystore must be loaded before
            // entries can be set.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca", ca);
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered.
            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, from parsing to context setup, gives null, so callers must check the
            // result before using it.
            return null;
        }
    }
}
