/*
 * API to enable email-domain sign-up from a given email and to fetch a list of business emails.
 */
package circlet.client.api.auth.modules

import circlet.platform.api.Api

public interface SignUpWithEmailDomain : Api {
    suspend fun enableSignUpWithEmailDomain(email: String)

    suspend fun getMyBusinessEmails(): List<String>
}
