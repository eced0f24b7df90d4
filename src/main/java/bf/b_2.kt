@file:JvmName("b_2")

package bf

import org.koin.core.qualifier.StringQualifier

/**
 * Each call builds a new StringQualifier from name; a and b behave alike.
 */
public fun a(name: String): StringQualifier = StringQualifier(name)

public fun b(name: String): StringQualifier = StringQualifier(name)
