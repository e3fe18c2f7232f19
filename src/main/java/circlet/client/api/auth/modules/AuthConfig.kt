/*
 * Three remember-me time-to-live values, returned and reset by the auth module config calls.
 */
package circlet.client.api.auth.modules

public data class AuthConfig(
    val dontRememberMeTtl: Int,
    val adminRememberMeTtl: Int,
    val userRememberMeTtl: Int
)
