package app.tls

import java.security.cert.X509Certificate

/**
 * Finds the trusted CA certificate that issued and signed a certificate (OkHttp's TrustRootIndex).
 */
interface IssuerIndex {
    fun findIssuer(cert: X509Certificate): X509Certificate?
}
