/*
 * A value holder for one blocked address; EmailVerification.profileBlockedEmails returns arrays of
 * these.
 */
package circlet.client.api

data class EV_ProfileBlockedEmail(val email: String)
