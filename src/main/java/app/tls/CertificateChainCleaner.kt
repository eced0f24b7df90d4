package app.tls

import java.security.cert.Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.X509TrustManager

/**
 * Очищает цепочку сертификатов.
 */
abstract class CertificateChainCleaner {

    /**
     * Возвращает очищенную цепочку сертификатов для [hostname].
     * @throws SSLPeerUnverifiedException если цепочку не удалось проверить.
     */
    @Throws(SSLPeerUnverifiedException::class)
    abstract fun cleanChain(chain: List<Certificate?>, hostname: String?): List<Certificate?>

    /**
     * Which implementation is returned is decided by je.m_2.a.g().c, not by this class.
     */
    companion object {
        /** Создаёт очиститель цепочки для [trustManager]. */
        fun newChainCleaner(trustManager: X509TrustManager): CertificateChainCleaner = je.m_2.a.g().c(trustManager)
    }
}
