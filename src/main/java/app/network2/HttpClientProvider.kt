/*
 * Builds the OkHttp client that ApiService uses: Sentry's interceptor runs first, then addHeaders
 * sets fixed JSON, flavor and build-type headers on every request.
 */
package app.network2

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import io.sentry.android.okhttp.SentryOkHttpInterceptor

object HttpClientProvider {

    private fun addHeaders(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
        // header replaces any value of the same name already on the request.
        request.header("Content-Type", "application/json")
        request.header("Accept", "application/json")
        request.header("FLAVOR", "google")
        request.header("BUILD_TYPE", "release")
        return chain.proceed(request.build())
    }

    fun createClient(): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(SentryOkHttpInterceptor())
        .addInterceptor { addHeaders(it) }
        .build()
}
