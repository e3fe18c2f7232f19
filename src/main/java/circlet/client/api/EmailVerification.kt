/*
 * A suspending API for sending and confirming verification emails, listing one profile's addresses
 * by state, resending welcome emails and unblocking an address. Each listing takes a profile id
 * and returns a non-null array, so a profile with no entries gives an empty array, not null.
 */
package circlet.client.api

import circlet.platform.api.Api

import java.io.Serializable

interface EmailVerification : Api {
    /**
     * The return type is a nullable Serializable, so callers must handle a null result.
     */
    suspend fun sendVerificationEmail(email: String): Serializable?

    suspend fun verifyEmailByUuid(uuid: String): circlet.client.api.EmailVerificationResult

    /**
     * Returns TD_ProfileEmail entries, unlike the EV_ and WE_ holders that the other listings
     * return.
     */
    suspend fun profileActiveVerifiedEmails(profileId: String): Array<TD_ProfileEmail>

    suspend fun profileBlockedEmails(profileId: String): Array<EV_ProfileBlockedEmail>

    suspend fun profileEmailVerificationRequests(profileId: String): Array<EV_ProfileEmailVerificationRequest>

    suspend fun profileVerifiedEmails(profileId: String): Array<EV_ProfileVerifiedEmail>

    suspend fun profileWelcomeEmails(profileId: String): Array<WE_ProfileWelcomeEmail>

    suspend fun resendWelcomeEmail(email: String)

    suspend fun unblockEmail(email: String)
}
