package com.pelrorex.insider.ui.support

import app.diagnostics.SupportSender

/** Factory creating a new [SupportSender] instance. */
internal object ChatFactory : Function0<SupportSender> {
    /**
     * Each call returns a new SupportSender; no instance is cached or shared.
     */
    override fun invoke(): SupportSender = SupportSender()
}
