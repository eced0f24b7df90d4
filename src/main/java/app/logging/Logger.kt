/*
 * Abstract logger whose isEnabled accepts any level at or above the construction level by enum
 * order. For example, INFO passes WARNING and rejects DEBUG.
 */
package app.logging

abstract class Logger(level: LogLevel) {

    private var minLevel = level

    fun isEnabled(lvl: LogLevel) = minLevel <= lvl

    abstract fun log(level: LogLevel, msg: String)

}
