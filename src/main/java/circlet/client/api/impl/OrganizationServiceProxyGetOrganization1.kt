package circlet.client.api.impl

import circlet.common.permissions.Organization
import circlet.platform.api.Ref

internal class OrganizationServiceProxyGetOrganization1(private val proxy: OrganizationServiceProxy) {
    /**
     * The type argument is erased at runtime, so the cast checks only Ref, not Organization.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun invokeSuspend(): Ref<circlet.client.api.Organization>? {
        val result = proxy.decorator.decorate(OrganizationServiceProxyGetOrganizationResult1(proxy))
        return result as Ref<circlet.client.api.Organization>?
    }
}
