/*
 * Exception subclass that keeps the given exception as its cause, next to the message.
 */
package app.errors

class WrappedException(
        msg: String,
        parent: Exception
) : Exception(msg, parent)
