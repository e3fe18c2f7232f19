/*
 * Splits resolving into a per-chunk fetch and a final step that applies all of a batch's responses
 * to its requests.
 */
package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.api.Ref

internal interface ResolveStrategy {
    suspend fun fetchResponse(refs: List<Ref<*>>): ResolveRefsResponse
    suspend fun applyResponses(batch: List<ResolveRefsRequest>, responses: List<ResolveRefsResponse>)
}
