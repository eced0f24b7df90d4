package app.types

/**
 * Implementers must supply get() plus the members of Provider and Function0.
 */
interface ValueSupplier<V> : Provider<V>, Function0<V> {
    fun get(): V
}
