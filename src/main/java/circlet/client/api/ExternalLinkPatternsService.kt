/*
 * HTTP API over external entity patterns, offering a one-shot suspend read, lifetime-bound channel
 * reads, and calls to add or delete a pattern. Both channel-returning reads default to
 * getAllPatterns, so an implementer only has to supply that one for them.
 */
package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.api.InitializedChannel
import circlet.platform.api.annotations.HttpApi

import libraries.coroutines.extra.LifetimeSource

/**
 * HTTP API for getting external link patterns.
 */
@HttpApi
interface ExternalLinkPatternsService : Api {
    /**
     * Returns external link patterns.
     */
    suspend fun patterns(lifetime: LifetimeSource): InitializedChannel<List<ExternalEntityPattern>, List<ExternalEntityPattern>> = getAllPatterns(lifetime)

    suspend fun getPatterns(): List<ExternalEntityPattern>

    /**
     * Overload told apart by its lifetime parameter; like patterns, it delegates to
     * getAllPatterns.
     */
    suspend fun getPatterns(lifetime: LifetimeSource): InitializedChannel<List<ExternalEntityPattern>, List<ExternalEntityPattern>> = getAllPatterns(lifetime)

    suspend fun getAllPatterns(
        lifetime: LifetimeSource,
    ): InitializedChannel<List<ExternalEntityPattern>, List<ExternalEntityPattern>>

    suspend fun addPattern(pattern: String, linkReplacement: String)

    suspend fun deletePattern(pattern: String)
}
