/*
 * An exception that carries a machine-readable code alongside its human-readable message.
 */
package circlet.platform.api.oauth

class AuthFailedException(val code: String, message: String) : Exception(message)
