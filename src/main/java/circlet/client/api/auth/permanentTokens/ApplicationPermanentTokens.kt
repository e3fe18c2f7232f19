/*
 * Declares an HTTP API for creating, listing, updating and deleting permanent tokens owned by an
 * application, with every call taking a nullable ApplicationIdentifier.
 */
package circlet.client.api.auth.permanentTokens

import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi
import circlet.client.api.apps.ApplicationIdentifier
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDateTime
import runtime.batch.Batch
import runtime.batch.BatchInfo

@HttpApi
interface ApplicationPermanentTokens : Api {

    /**
     * The result pairs a String first with the PermanentToken second, which is the opposite order
     * to the personal API's create result.
     */
    suspend fun createPermanentToken(
        name: String,
        scope: String,
        expires: KotlinXDateTime?,
        application: ApplicationIdentifier?,
    ): Pair<String, PermanentToken>

    suspend fun deletePermanentToken(tokenId: String, application: ApplicationIdentifier?): Unit

    suspend fun deleteSelfPermanentToken(application: ApplicationIdentifier?): Unit

    suspend fun permanentTokens(batchInfo: BatchInfo?, application: ApplicationIdentifier?): Batch<*>

    /**
     * Name, scope and expires are each nullable, and expires is also wrapped in KOption.
     */
    suspend fun updatePermanentToken(
        tokenId: String,
        name: String?,
        scope: String?,
        application: ApplicationIdentifier?,
        expires: KOption<KotlinXDateTime>?,
    ): Unit
}
