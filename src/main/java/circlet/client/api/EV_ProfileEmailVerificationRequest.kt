/*
 * A value holder for one pending address; EmailVerification.profileEmailVerificationRequests
 * returns arrays of these.
 */
package circlet.client.api

data class EV_ProfileEmailVerificationRequest(
    val email: String
)
