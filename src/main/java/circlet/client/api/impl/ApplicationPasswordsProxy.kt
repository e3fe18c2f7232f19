/*
 * Forwards the ApplicationPasswords operations to a remote API. Each public method builds a JSON
 * argument object and sends it through ApiService under the service name "ApplicationPasswords"
 * and its own method name. Listing and creating use callNotNull and turn the reply into typed
 * results with parse helpers. Deleting and updating use call and ignore any reply. The two private
 * builder extensions write batch info and the profile with the service's serialization registry.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.auth.twoFA.ApplicationPasswords
import circlet.platform.client.ApiService
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.json

internal class ApplicationPasswordsProxy(private val apiService: ApiService) : ApplicationPasswords {
    /**
     * The reply and its context go to parseApplicationPasswords. A null batch or profile still
     * sends an empty object under its key.
     */
    override suspend fun applicationPasswords(batch: BatchInfo?, profile: ProfileIdentifier?): Batch<*> =
        apiService.callNotNull("ApplicationPasswords", "applicationPasswords", json {
            batchInfoField("batchInfo", batch)
            profileIdentifier("profile", profile)
        }, true) { result, ctx -> parseApplicationPasswords(result, ctx) }

    /**
     * The result is whatever parseCreatedApplicationPassword builds from the reply, and its second
     * element is a String.
     */
    override suspend fun createApplicationPassword(name: String, scope: String, profile: ProfileIdentifier?): Pair<*, String> =
        apiService.callNotNull("ApplicationPasswords", "createApplicationPassword", json {
            profileIdentifier("profile", profile)
            string("name", name)
            string("scope", scope)
        }, true) { result, ctx -> parseCreatedApplicationPassword(result, ctx) }

    override suspend fun deleteApplicationPassword(passwordId: String, profile: ProfileIdentifier?) {
        apiService.call("ApplicationPasswords", "deleteApplicationPassword", json {
            profileIdentifier("profile", profile)
            string("passwordId", passwordId)
        }, true)
    }

    /**
     * Only passwordId is required. With both name and scope null, the request carries just
     * "profile" and "passwordId".
     */
    override suspend fun updateApplicationPassword(passwordId: String, name: String?, scope: String?, profile: ProfileIdentifier?) {
        apiService.call("ApplicationPasswords", "updateApplicationPassword", json {
            profileIdentifier("profile", profile)
            string("passwordId", passwordId)
            // Optional fields are only sent when given
            if (name != null) {
                string("name", name)
            }
            if (scope != null) {
                string("scope", scope)
            }
        }, true)
    }

    // Batch info and the profile always go out as objects, left empty when not given.
    private fun JsonBuilderContext.batchInfoField(key: String, batch: BatchInfo?) = putObject(key) {
        if (batch != null) serializeBatchInfo(batch, this, apiService.serializationRegistry)
    }

    /**
     * Mirrors batchInfoField: a null profile yields {} under the key rather than leaving the key
     * out.
     */
    private fun JsonBuilderContext.profileIdentifier(key: String, profile: ProfileIdentifier?) = putObject(key) {
        if (profile != null) serializeProfileIdentifier(profile, this, apiService.serializationRegistry)
    }
}
