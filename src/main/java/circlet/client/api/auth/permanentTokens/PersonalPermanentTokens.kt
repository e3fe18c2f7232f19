/*
 * Declares an HTTP API for permanent tokens owned by member profiles. It matches the
 * application-token API operation for operation but is keyed by a nullable ProfileIdentifier.
 */
package circlet.client.api.auth.permanentTokens

import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi
import circlet.client.api.ProfileIdentifier
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.oauth.TokenInfo
import runtime.batch.Batch
import runtime.batch.BatchInfo

@HttpApi
interface PersonalPermanentTokens : Api {

    /**
     * Unlike the application listing, the batch element type here is PermanentToken.
     */
    suspend fun permanentTokens(batchInfo: BatchInfo?, profile: ProfileIdentifier?): Batch<PermanentToken>

    suspend fun updatePermanentToken(
        tokenId: String,
        name: String?,
        scope: String?,
        profile: ProfileIdentifier?,
        expires: KOption<KotlinXDateTime>?,
    )

    /**
     * Returns the token first, paired with a TokenInfo that may be null.
     */
    suspend fun createPermanentToken(
        name: String,
        scope: String,
        expires: KotlinXDateTime?,
        profile: ProfileIdentifier?,
    ): Pair<PermanentToken, TokenInfo?>

    suspend fun deletePermanentToken(tokenId: String, profile: ProfileIdentifier?)

    suspend fun deleteSelfPermanentToken(profile: ProfileIdentifier?)
}
