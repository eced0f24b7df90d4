package app.network2

import bet.prediction.response.Http4XX
import bet.prediction.response.MHttpException
import com.google.gson.Gson
import com.yandex.metrica.YandexMetrica
import http.HttpExceptionSource
import if_.a0_2
import if_.b_2
import if_.c_2
import if_.d_2
import if_.l_2
import java.io.IOException
import java.lang.reflect.Type
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeoutException
import javax.net.ssl.SSLException
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLPeerUnverifiedException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.x2_2

/**
 * Turns a call into a Deferred that completes once, from whichever callback fires. Cancelling the
 * Deferred cancels the call.
 */
class DeferredCallAdapter<R>(private val responseType: Type) : c_2<R, Deferred<out R>> {

    override fun a(): Type {
        return responseType
    }

    override fun b(call: b_2<R>): Deferred<R> {
        val deferred = CompletableDeferred<R>()
        // Only cancellation is passed back to the call. Normal or exceptional completion leaves
        // the call untouched.
        deferred.invokeOnCompletion { if (deferred.isCancelled) call.cancel() }
        call.t(object : d_2<R> {
            override fun a(call: b_2<R>, response: a0_2<R>) {
                try {
                    var errorBodyString: String? = null
                    // The error body is read before branching. If reading it throws, the trace is
                    // printed and errorBodyString stays null, so the exception is built without
                    // body text.
                    try {
                        errorBodyString = response.d()?.l()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    val body = response.a()
                    if (response.e()) {
                        // A successful response without a body completes with its status code
                        deferred.complete(body ?: object : HttpExceptionSource {
                            private val statusCode = response.b()
                            override fun getStatusCode() = statusCode
                        } as R)
                    } else {
                        val code = response.b()
                        // Codes 400..599 get an MHttpException built from the body. Any other code
                        // gets l_2 with the raw response. Both paths report the error first.
                        if (code in 400..599) {
                            reportHttpError(response, call)
                            deferred.completeExceptionally(buildHttpException(errorBodyString, response))
                        } else {
                            reportHttpError(response, call)
                            deferred.completeExceptionally(l_2(response))
                        }
                    }
                } catch (t: Throwable) {
                    reportCallFailure(call, t)
                    deferred.completeExceptionally(t)
                }
            }

            override fun b(call: b_2<R>, t: Throwable) {
                reportCallFailure(call, t)
                deferred.completeExceptionally(t)
            }
        })
        return deferred
    }

    @Suppress("NestedBlockDepth", "MagicNumber")
    companion object {

        // Network, timeout and cancellation errors are not reported
        private fun isIgnorableError(e: Throwable?): Boolean {
            return when (e) {
                null -> false
                is ConnectException,
                is SocketException,
                is SSLPeerUnverifiedException,
                is SSLHandshakeException,
                is SSLException,
                is ie.a_2,
                is ie.n_2,
                is UnknownHostException,
                is SocketTimeoutException,
                is IOException,
                is x2_2,
                is CancellationException,
                is TimeoutException,
                -> false
                else -> true
            }
        }

        fun <T> reportCallFailure(call: b_2<T>, e: Throwable?): Unit? {
            // A null error reports nothing and returns null. Otherwise the result is Unit, even
            // when reporting itself throws.
            e ?: return null
            try {
                // Only errors outside the ignorable list go to metrics, keyed by the request URL.
                if (isIgnorableError(e)) {
                    YandexMetrica.reportError(call.b().k().toString(), e)
                }
            } catch (e: Exception) {
                // Suppress
            }
            return Unit
        }

        fun <T> buildHttpException(errorBodyString: String?, response: a0_2<T>): MHttpException {
            // Only 4xx bodies are parsed as Http4XX JSON; 5xx bodies stay raw. A parse failure
            // yields null, and so does a null body string under Gson.
            val responseErrorMessage = if (response.b() in 400..499) {
                try {
                    Gson().fromJson(errorBodyString, Http4XX::class.java)
                } catch (e: Exception) {
                    null
                }
            } else null
            return MHttpException(
                response,
                responseErrorMessage,
                errorBodyString.takeIf { responseErrorMessage == null },
            )
        }

        fun <T> reportHttpError(response: a0_2<T>?, call: b_2<T>) {
            try {
                val code = response?.b()
                val url = call.b().k().toString()
                // 502 responses, and 404s from any URL containing "v10/rating" (rating/exist
                // included), are never reported.
                if (code == 502) return
                if (code == 404 && url.contains("v10/rating")) return
                val headers = try {
                    val builder = StringBuilder("")
                    // Headers are flattened as "name [values];", because map[key] prints a list,
                    // e.g. "token [abc];". If this fails, the exception message takes its place.
                    val map = call.b().f().toMultimap()
                    for (key in map.keys) {
                        builder.append(key + " " + map[key] + ";")
                    }
                    builder.toString()
                } catch (e: Exception) {
                    e.message
                }
                // Paths with ids are collapsed so that reports group by endpoint
                YandexMetrica.reportError(
                    "${code ?: "1XX-5XX"} ${
                        when {
                            url.contains("/news/") -> "/news/N"
                            url.contains("/purchase/bonus/forecasts/") -> "/purchase/bonus/forecasts/N"
                            url.contains("/purchase/google/forecasts/") -> "/purchase/google/forecasts/N"
                            url.contains("/forecasts?") -> "/forecasts"
                            url.contains("/forecasts/") -> when {
                                url.contains("/preview") -> "/forecasts/N/preview"
                                url.contains("/games") -> "/forecasts/N/games"
                                else -> "/forecasts/N"
                            }
                            else -> url
                        }
                    }",
                    "$url $headers",
                )
            } catch (e: Exception) {
                // Suppress
            }
        }
    }
}
