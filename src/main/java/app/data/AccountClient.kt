package app.data

import auth.AuthResponse

interface AccountClient {
    /**
     * signIn needs a token argument; signUp takes only email and password.
     */
    suspend fun signIn(email: String, password: String, token: String): AuthResponse
    suspend fun signUp(email: String, password: String): AuthResponse
}
