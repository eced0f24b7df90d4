package app.util

import com.google.android.gms.tasks.Task
import kotlinx.coroutines.CompletableDeferred

/**
 * Suspends until the task completes; a task failure is rethrown here.
 */
suspend fun <T> Task<T>.awaitTask(): T {
    val deferred = CompletableDeferred<T>()

    // No-op completion handler
    deferred.invokeOnCompletion { }

    addOnSuccessListener(deferred::complete)

    addOnFailureListener(deferred::completeExceptionally)

    addOnCanceledListener { deferred.cancel() }

    // Attend le résultat de manière suspendue
    return deferred.await()
}
