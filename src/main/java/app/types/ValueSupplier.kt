/*
 * Joins Provider and Function0 into one type whose get returns the value.
 */
package app.types

import javax.inject.Provider

interface ValueSupplier<V> : Provider<V>, Function0<V> {
    override fun get(): V
}
