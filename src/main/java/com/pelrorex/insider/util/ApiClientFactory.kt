/*
 * Supplies an EventDao from ServiceLocator for the given context, as an initializer that lazy()
 * accepts.
 */
package com.pelrorex.insider.util

import android.content.Context

import ec.ServiceLocator

import hb.EventDao

class ApiClientFactory(private val context: Context) : kotlin.jvm.functions.Function0<EventDao> {
    override fun invoke(): EventDao {
        return ServiceLocator.getEventDao(context)
    }
}
