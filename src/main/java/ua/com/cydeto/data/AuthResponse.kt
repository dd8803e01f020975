/*
 * Holds a token string together with a LocalUser.
 */
package ua.com.cydeto.data

data class AuthResponse(
    val token: String,
    val user: LocalUser
)
