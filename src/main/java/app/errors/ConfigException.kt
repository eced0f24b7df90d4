/*
 * Plain Exception subclass that passes its message up and carries no cause.
 */
package app.errors

class ConfigException(
        msg: String
) : Exception(msg)
