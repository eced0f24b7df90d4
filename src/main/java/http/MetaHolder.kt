package http

import model.Meta

/**
 * Adds optional metadata to an HTTP failure; callers must allow it to be null.
 */
interface MetaHolder : HttpExceptionSource {
    val meta: Meta?
}
