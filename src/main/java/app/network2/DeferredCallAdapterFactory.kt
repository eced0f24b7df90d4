/*
 * Lets ApiService methods return Deferred by giving Retrofit a DeferredCallAdapter built from the
 * Deferred's type argument.
 */
package app.network2

import retrofit2.CallAdapter
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlinx.coroutines.Deferred

class DeferredCallAdapterFactory private constructor() : CallAdapter.Factory() {
    override fun get(
        returnType: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit,
    ): CallAdapter<*, *>? {
        // Returning null lets Retrofit try other adapters for non-Deferred types; a bare Deferred
        // fails the check with IllegalStateException.
        if (Deferred::class.java != getRawType(returnType)) return null
        check(returnType is ParameterizedType) { "Deferred return type must be parameterized as Deferred<Foo> or Deferred<out Foo>" }

        // The upper bound maps Deferred<out Foo> to Foo.
        val responseType = getParameterUpperBound(0, returnType)
        return DeferredCallAdapter<Any>(responseType)
    }

    companion object {
        fun create(): DeferredCallAdapterFactory = DeferredCallAdapterFactory()
    }
}
