/*
 * Declares an HTTP API to list, create, update the name or scope of, and delete application
 * passwords belonging to a profile, which is given as a nullable ProfileIdentifier.
 */
package circlet.client.api.auth.twoFA

import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi
import circlet.client.api.ProfileIdentifier
import runtime.batch.Batch
import runtime.batch.BatchInfo

@HttpApi
interface ApplicationPasswords : Api {

    suspend fun applicationPasswords(batch: BatchInfo?, profile: ProfileIdentifier?): Batch<*>

    /**
     * The result's first element is left untyped and comes before a String.
     */
    suspend fun createApplicationPassword(
        name: String,
        scope: String,
        profile: ProfileIdentifier?,
    ): Pair<*, String>

    suspend fun deleteApplicationPassword(passwordId: String, profile: ProfileIdentifier?)

    suspend fun updateApplicationPassword(
        passwordId: String,
        name: String?,
        scope: String?,
        profile: ProfileIdentifier?,
    )
}
