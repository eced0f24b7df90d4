package app.util.timer

import java.util.Timer

/**
 * Creates a java.util.Timer with the given daemon flag, naming the timer only when a non-null name
 * is passed.
 */
object TimerFactory {
    fun newTimer(name: String?, isDaemon: Boolean) = if (name == null) Timer(isDaemon) else Timer(name, isDaemon)
}
