package circlet.client.api

import circlet.platform.api.Api

import java.io.Serializable

interface EmailVerification : Api {
    /**
     * Sends a verification mail to the given address; the result may be null.
     */
    suspend fun sendVerificationEmail(email: String): Serializable?
}
