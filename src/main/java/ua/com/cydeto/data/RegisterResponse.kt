package ua.com.cydeto.data

/**
 * Ответ сервера при регистрации
 */
data class RegisterResponse(val message: String?, val code: String?)
