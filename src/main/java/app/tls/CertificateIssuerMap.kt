/*
 * Finds a certificate's issuer among the given CA certificates, grouped by subject, by checking
 * the signature against each candidate whose subject equals the issuer name.
 */
package app.tls

import java.security.cert.X509Certificate
import javax.security.auth.x500.X500Principal

class CertificateIssuerMap(
    vararg caCerts: X509Certificate
) : IssuerIndex {
    private val issuerCerts: Map<X500Principal, Set<X509Certificate>> = caCerts.groupBy { it.subjectX500Principal }.mapValues { it.value.toSet() }

    override fun findIssuer(cert: X509Certificate): X509Certificate? = issuerCerts[cert.issuerX500Principal]?.find { authorityCert ->
        try {
            cert.verify(authorityCert.publicKey)
            true
        } catch (e: Exception) {
            false
        }
    }

    override fun equals(other: Any?): Boolean = other === this || (other is CertificateIssuerMap && other.issuerCerts == issuerCerts)

    override fun hashCode(): Int = issuerCerts.hashCode()
}
