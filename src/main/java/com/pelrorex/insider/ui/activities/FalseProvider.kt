/*
 * A function object that returns false every time it is invoked.
 */
package com.pelrorex.insider.ui.activities

internal object FalseProvider : () -> Boolean {

    override fun invoke(): Boolean = false
}
