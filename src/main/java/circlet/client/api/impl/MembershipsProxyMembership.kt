/*
 * Looks up a membership reference with no identifier by calling MembershipsProxyMembershipResult
 * with identifier set to null. The returned Ref may be null.
 */
package circlet.client.api.impl

import circlet.platform.api.Ref

internal class MembershipsProxyMembership(
    private val proxy: MembershipsProxy
) {
    @Suppress("USELESS_CAST")
    suspend operator fun invoke(): Ref<*>? {
        return MembershipsProxyMembershipResult(proxy, identifier = null).invoke() as Ref<*>?
    }
}
