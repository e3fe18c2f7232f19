/*
 * Wraps a single email address in a data class.
 */
package circlet.client.api

data class WE_ProfileWelcomeEmail(val email: String)
