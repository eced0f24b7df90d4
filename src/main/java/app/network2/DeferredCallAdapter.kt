/*
 * Turns each Retrofit Call into a CompletableDeferred: adapt enqueues the call, and the callback
 * completes the Deferred with the body or fails it with an exception. Error responses are reported
 * to YandexMetrica through reportHttpError. Transport and processing failures go through
 * reportCallFailure, which skips network, timeout and cancellation errors. buildHttpException
 * wraps a 4xx or 5xx response in MHttpException, parsing a 4xx JSON body into Http4XX when it can.
 * Cancelling the Deferred cancels the underlying call.
 */
package app.network2

import bet.prediction.response.Http4XX
import bet.prediction.response.MHttpException
import com.google.gson.Gson
import com.yandex.metrica.YandexMetrica
import http.HttpExceptionSource
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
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
import kotlinx.coroutines.TimeoutCancellationException

/**
 * responseType is the body type Retrofit's converter must produce; DeferredCallAdapterFactory
 * passes in the Deferred's type argument.
 */
class DeferredCallAdapter<R>(private val responseType: Type) : CallAdapter<R, Deferred<out R>> {

    override fun responseType(): Type {
        return responseType
    }

    override fun adapt(call: Call<R>): Deferred<R> {
        val deferred = CompletableDeferred<R>()
        // The handler runs on every completion but acts only on cancellation, so cancelling the
        // Deferred stops the HTTP request, while normal or failed completion leaves the call
        // alone.
        deferred.invokeOnCompletion { if (deferred.isCancelled) call.cancel() }
        call.enqueue(object : Callback<R> {
            override fun onResponse(call: Call<R>, response: Response<R>) {
                try {
                    var errorBodyString: String? = null
                    try {
                        // The error body is read once, up front, because its stream can be
                        // consumed only once. On success or on a read failure errorBodyString
                        // stays null.
                        errorBodyString = response.errorBody()?.string()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    val body = response.body()
                    if (response.isSuccessful) {
                        // A successful response without a body completes with its status code
                        deferred.complete(body ?: object : HttpExceptionSource {
                            override val statusCode = response.code()
                            override val httpException = null
                        } as R)
                    } else {
                        val code = response.code()
                        // Codes 400..599 get an MHttpException built from the body. Any other code
                        // gets HttpException with the raw response. Both paths report the error first.
                        if (code in 400..599) {
                            reportHttpError(response, call)
                            deferred.completeExceptionally(buildHttpException(errorBodyString, response))
                        } else {
                            reportHttpError(response, call)
                            deferred.completeExceptionally(HttpException(response))
                        }
                    }
                } catch (t: Throwable) {
                    // Any exception thrown while handling the response still fails the Deferred,
                    // so awaiting callers do not wait forever.
                    reportCallFailure(call, t)
                    deferred.completeExceptionally(t)
                }
            }

            // Transport failures such as no connection or a timeout fail the Deferred with the
            // original exception.
            override fun onFailure(call: Call<R>, t: Throwable) {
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
            // This returns true only for errors that should be reported: an IllegalStateException
            // gives true, while any IOException subclass gives false.
            return when (e) {
                null -> false
                is ConnectException,
                is SocketException,
                is SSLPeerUnverifiedException,
                is SSLHandshakeException,
                is SSLException,
                is UnknownHostException,
                is SocketTimeoutException,
                is IOException,
                is TimeoutCancellationException,
                is CancellationException,
                is TimeoutException,
                -> false
                else -> true
            }
        }

        /**
         * The result is null for a null throwable and Unit otherwise. The request URL is the
         * report's message, and any exception thrown while reporting is swallowed so reporting
         * never affects the call.
         */
        fun <T> reportCallFailure(call: Call<T>, e: Throwable?): Unit? {
            e ?: return null
            try {
                if (isIgnorableError(e)) {
                    YandexMetrica.reportError(call.request().url.toString(), e)
                }
            } catch (e: Exception) {
                // Suppress
            }
            return Unit
        }

        /**
         * Only 4xx bodies are parsed, and the raw text is kept only when parsing gave null or
         * failed. A 422 with a JSON body yields the parsed Http4XX and no raw text; a 500 yields
         * no parsed message and the raw body string.
         */
        fun <T> buildHttpException(errorBodyString: String?, response: Response<T>): MHttpException {
            val responseErrorMessage = if (response.code() in 400..499) {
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

        /**
         * The report is named by status and endpoint, and its message is the full URL plus the
         * request headers. A 404 on a URL ending /forecasts/17/preview is named "404
         * /forecasts/N/preview". Purchase URLs also contain /forecasts/, so they are matched
         * before the generic forecast cases.
         */
        fun <T> reportHttpError(response: Response<T>?, call: Call<T>) {
            try {
                val code = response?.code()
                val url = call.request().url.toString()
                // 502 responses, and 404s from any v10/rating URL including v10/rating/exist, are
                // not reported.
                if (code == 502) return
                if (code == 404 && url.contains("v10/rating")) return
                // Headers are joined per name as the name, its value list and a semicolon; if that
                // fails, the exception message is used instead.
                val headers = try {
                    val builder = StringBuilder("")
                    val map = call.request().headers.toMultimap()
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
