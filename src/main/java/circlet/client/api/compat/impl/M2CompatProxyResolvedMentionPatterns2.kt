package circlet.client.api.compat.impl

import circlet.platform.api.InitializedChannel

/**
 * Throws NullPointerException on every call. The request object is built with no request handle.
 */
suspend fun M2CompatProxy.resolvedMentionPatterns2(): InitializedChannel<*, *> {
    M2CompatProxyResolvedMentionPatterns2Result(this, null)
    // always fails: the request is never sent
    throw NullPointerException()
}
