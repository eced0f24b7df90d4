/*
 * Logger fixed at NONE that discards every message, so only NONE counts as enabled.
 */
package app.logging

class NullLogger: Logger(LogLevel.NONE) {
    override fun log(level: LogLevel, msg: String) { }
}
