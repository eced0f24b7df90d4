@file:JvmName("b_2")

package bf

/**
 * Each call builds a new c_2 from name; a and b behave alike.
 */
public fun a(name: String): c_2 = c_2(name)

public fun b(name: String): c_2 = c_2(name)
