/*
 * Log severities. Their declaration order sets how they compare, so DEBUG is lowest and NONE is
 * highest.
 */
package app.logging

enum class LogLevel {
    DEBUG, INFO, WARNING, ERROR, NONE
}
