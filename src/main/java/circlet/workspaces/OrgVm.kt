package circlet.workspaces

import circlet.client.api.OrganizationContactsRecord
import circlet.client.api.OrganizationRecord
import runtime.reactive.Property

/**
 * Organization data for a workspace; every call suspends, so use it from a coroutine.
 */
interface OrgVm {
    /**
     * The license id on-premise, otherwise the organization id; null until loaded.
     */
    val orgId: Property<String?>

    suspend fun loadOrganization(): OrganizationRecord?

    suspend fun getOrganization(): Property<OrganizationRecord?>

    /**
     * Deprecated with no replacement named.
     */
    @Deprecated("")
    suspend fun getContacts(): Property<OrganizationContactsRecord?>
}
