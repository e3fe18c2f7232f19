package circlet.client.api.impl

import circlet.client.api.OrganizationRecord
import circlet.platform.api.Ref

internal class OrganizationServiceProxyGetOrganization1(private val proxy: OrganizationServiceProxy) {
    /**
     * The type argument is erased at runtime, so the cast checks only Ref, not OrganizationRecord.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun invokeSuspend(): Ref<OrganizationRecord>? {
        // The proxy's getOrganization runs the decorated call.
        val result = proxy.getOrganization()
        return result as Ref<OrganizationRecord>?
    }
}
