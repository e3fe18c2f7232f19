package circlet.client.api.compat.impl

import circlet.platform.api.Unfurl

/**
 * Throws NullPointerException on every call. The built request object is discarded.
 */
suspend fun M2CompatProxy.resolveMention2(mention: String?): Unfurl {
    M2CompatProxyResolveMention2Result(this, mention)
    // always fails: the request is never sent
    throw NullPointerException()
}
