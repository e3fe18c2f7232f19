package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.api.services.FailedRef
import circlet.platform.client.ResolvedRecord

/**
 * Meta and failed may be null; failed lists server-reported failures by key.
 */
internal data class ResolveRefsResponse(
    val records: List<ResolvedRecord>,
    val meta: ResolveRefsResponseMeta?,
    val failed: List<FailedRef>?
)

/**
 * Extra data a resolve strategy attaches to its response.
 */
internal interface ResolveRefsResponseMeta
