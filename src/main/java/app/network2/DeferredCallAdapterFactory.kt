package app.network2

import if_.b0_2
import if_.c_2
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlinx.coroutines.Deferred

/**
 * The constructor is private; instances come only from create().
 */
class DeferredCallAdapterFactory private constructor() : c_2.a_2() {
    override fun a(
        returnType: Type,
        annotations: Array<Annotation>,
        retrofit: b0_2,
    ): c_2<*, *>? {
        // Returning null declines any return type whose raw type is not Deferred.
        if (Deferred::class.java != c_2.a_2.c(returnType)) return null
        check(returnType is ParameterizedType) { "Deferred return type must be parameterized as Deferred<Foo> or Deferred<out Foo>" }

        // The first type argument becomes the response type: Deferred<Foo> gives Foo.
        val responseType = c_2.a_2.b(0, returnType)
        return DeferredCallAdapter<Any>(responseType)
    }

    companion object {
        fun create(): DeferredCallAdapterFactory = DeferredCallAdapterFactory()
    }
}
