package coroutines

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.internal.resumeCancellableWith

/**
 * Starts an already created continuation through its dispatcher with Unit; a failure reaches
 * fatalCompletion and is also thrown to the caller.
 */
internal fun Continuation<Unit>.startCoroutineCancellable(fatalCompletion: Continuation<*>) {
    try {
        intercepted()
            .resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        // A failure while starting is handed to the completion as if it had been resumed with it.
        resumeWithFailureAndRethrow(fatalCompletion, e)
    }
}

internal fun <R, T> (suspend R.() -> T).startCoroutineCancellableWithCancel(
    receiver: R,
    completion: Continuation<T>,
    onCancellation: ((cause: Throwable) -> Unit)? = null,
) {
    try {
        // Created unintercepted and then wrapped by its dispatcher, so the block's first step runs
        // dispatched, not on this thread.
        createCoroutineUnintercepted(
            receiver = receiver,
            completion = completion,
        ).intercepted().resumeCancellableWith(Result.success(Unit), onCancellation)
    } catch (e: Throwable) {
        resumeWithFailureAndRethrow(completion, e)
    }
}

// Resumes the completion with the failure, then rethrows it to the caller.
private fun resumeWithFailureAndRethrow(completion: Continuation<*>, e: Throwable) {
    completion.resumeWith(Result.failure(e))
    throw e
}
