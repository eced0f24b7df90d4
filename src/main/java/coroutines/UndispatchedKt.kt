package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.g2_2
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.probeCoroutineCreated
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.x2_2

/**
 * Starts the block in the current thread with the completion's context installed,
 * and resumes the completion unless the block suspended.
 */
internal fun <R, T> (suspend R.() -> T).startCoroutineUndispatched(
    receiver: R,
    completion: Continuation<T>,
) {
    val actualCompletion = probeCoroutineCreated(completion)
    val value = try {
        val context = completion.context
        // Context elements are set on this thread only while the block runs up to its first
        // suspension.
        val oldValue = updateThreadContext(context, null)
        try {
            startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
        } finally {
            // Restored even when the block throws, so the thread keeps its previous values.
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        // A synchronous failure goes to the completion; returning here keeps the completion from
        // being resumed twice.
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    // If the block suspended, it resumes the completion itself later.
    if (value !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        actualCompletion.resumeWith(Result.success(value as T))
    }
}

/**
 * Like [startUndispatchedOrReturn], but a failure of type x2_2 that belongs to this coroutine
 * is only rethrown when the block itself failed; otherwise the block's result is returned.
 */
internal fun <T, R> ScopeCoroutine<T>.startUndispatchedOrReturnIgnoreCancel(
    receiver: R,
    block: suspend R.() -> T,
): Any? {
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = makeCompletingOnce(result)
    when {
        // This state is reported to the caller as suspension.
        state === g2_2.b -> return COROUTINE_SUSPENDED
        state is CompletedExceptionally -> {
            val cause = state.cause
            // For an x2_2 owned by this coroutine, only the block's own failure is rethrown; a
            // successful block result is returned instead.
            if (cause is x2_2 && cause.a === this) {
                if (result is CompletedExceptionally) throw result.cause
            } else {
                throw cause
            }
            return result
        }
        else -> return g2_2.h(state)
    }
}

/**
 * Runs the block undispatched in this scope coroutine and returns its final state,
 * or [COROUTINE_SUSPENDED] if it has not completed yet.
 */
internal fun <T, R> ScopeCoroutine<T>.startUndispatchedOrReturn(
    receiver: R,
    block: suspend R.() -> T,
): Any? {
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (throwable: Throwable) {
        CompletedExceptionally(throwable)
    }

    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = makeCompletingOnce(result)
    when {
        state === g2_2.b -> return COROUTINE_SUSPENDED
        // Any other failure, including one from a child, is thrown to the caller.
        state is CompletedExceptionally -> throw state.cause
        else -> return g2_2.h(state)
    }
}
