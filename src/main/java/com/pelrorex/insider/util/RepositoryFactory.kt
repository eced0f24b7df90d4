/*
 * Singleton initializer that returns the AuthService from ServiceLocator, for use with lazy().
 */
package com.pelrorex.insider.util

import ec.ServiceLocator

import y1.AuthService

object RepositoryFactory : kotlin.jvm.functions.Function0<AuthService> {
    override fun invoke(): AuthService {
        return ServiceLocator.getAuthService()
    }
}
