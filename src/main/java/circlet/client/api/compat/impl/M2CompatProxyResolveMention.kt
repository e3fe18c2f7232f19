package circlet.client.api.compat.impl

import circlet.client.api.ResolvedMentionData

/**
 * Throws NullPointerException on every call. The built request object is discarded.
 */
suspend fun M2CompatProxy.resolveMention(mention: String?): ResolvedMentionData {
    M2CompatProxyResolveMentionResult(this, mention)
    // always fails: the request is never sent
    throw NullPointerException()
}
