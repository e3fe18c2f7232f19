/*
 * A value holder for one verified address; EmailVerification.profileVerifiedEmails returns arrays
 * of these.
 */
package circlet.client.api

data class EV_ProfileVerifiedEmail(
    val email: String
)
