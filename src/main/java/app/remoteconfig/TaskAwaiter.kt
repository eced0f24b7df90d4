package app.remoteconfig

import com.google.android.gms.tasks.Task
import kotlinx.coroutines.CompletableDeferred

// Suspends until the task finishes; returns its result or throws its failure
public suspend fun <T> Task<T>.await(): T {
    val deferred = CompletableDeferred<T>()
    deferred.invokeOnCompletion { }
    val callFun: (T) -> Unit = { value -> deferred.complete(value) }
    // Whichever listener fires first completes the deferred and decides the result or failure.
    this.addOnSuccessListener(callFun)
    this.addOnFailureListener { e -> deferred.completeExceptionally(e) }
    this.addOnCanceledListener { deferred.cancel() }
    return deferred.await()
}
