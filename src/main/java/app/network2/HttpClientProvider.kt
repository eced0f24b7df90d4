package app.network2

import ae.c0_2
import ae.v_2
import ae.y_2
import io.sentry.android.okhttp.SentryOkHttpInterceptor

object HttpClientProvider {

    /**
     * Fixed headers are added to every request. The Sentry interceptor is registered before this
     * one.
     */
    private fun addHeaders(chain: v_2.a_2): c0_2 {
        val request = chain.b().i()
        request.e("Content-Type", "application/json")
        request.e("Accept", "application/json")
        request.e("FLAVOR", "google")
        request.e("BUILD_TYPE", "release")
        return chain.a(request.b())
    }

    fun createClient(): y_2 = y_2.a_2()
        .a(SentryOkHttpInterceptor())
        .a { addHeaders(it) }
        .b()
}
