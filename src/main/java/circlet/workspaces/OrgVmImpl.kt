/*
 * Fetches and holds one organization's status and ids for a workspace. Construction starts
 * coroutines bound to the given lifetime. One loads the organization domains and records whether
 * orgDomain has expired and the first entry's domain. For on-premise settings, another loads the
 * license activation URL and license id. orgId is derived from those private properties, so it
 * stays null until the matching fetch finishes. The record methods do not wait for those fetches:
 * each builds the same fixed Ref and reads it through the client.
 */
package circlet.workspaces

import circlet.client.api.AppSettings
import circlet.client.api.OrgArena
import circlet.client.api.OrganizationContactsRecord
import circlet.client.api.OrganizationRecord
import circlet.client.api.impl.createOrganizationService
import circlet.client.api.isOnPremise
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.fetchProperty
import circlet.platform.client.resolveOrFetch
import circlet.platform.client.toExtRef
import kotlinx.coroutines.async
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launchWithLifetime
import runtime.defaultDispatcher
import runtime.reactive.PropertyImpl
import runtime.reactive.Property
import runtime.reactive.derived

class OrgVmImpl(
    override val lifetime: Lifetime,
    val orgDomain: String,
    private val appSettings: AppSettings?,
    private val client: KCircletClient
) : Lifetimed, OrgVm {
    /**
     * Stays null until the domain fetch in init completes; nothing here resets it afterwards.
     */
    private val domainStatus = PropertyImpl<OrgDomainStatus?>(null)
    private val orgIdForJetSales = PropertyImpl<String?>(null)
    private val activationUrl = PropertyImpl<String?>(null)
    private val licenseId = PropertyImpl<String?>(null)

    // On-premise installations are identified by their license id instead of the organization domain
    override val orgId: Property<String?> = derived(this, false) {
        // Both sources are read before branching, so orgId is recomputed when either property
        // changes.
        val legacyOrgId = read(orgIdForJetSales)
        val onPremiseLicenseId = read(licenseId)

        // appSettings is fixed at construction, so the branch chosen never changes for this
        // instance.
        if (appSettings != null && appSettings.isOnPremise) {
            onPremiseLicenseId
        } else {
            legacyOrgId
        }
    }

    init {
        launchWithLifetime(lifetime, defaultDispatcher) {
            val organizations = client.apiService.createOrganizationService().getOrgDomains()
            // Expired when orgDomain equals the orgUrl of any entry with a non-null expireAt. For
            // example, entries a (expireAt set) and b (expireAt null) with orgDomain "a" give
            // Expired("b").
            val newStatus = if(organizations.filter { it.expireAt != null }.map { it.orgUrl }.contains(orgDomain)) {
                // Needs at least one entry whose expireAt is null; first throws when there is
                // none.
                val freshOrgUrl = organizations.first { it.expireAt == null }.orgUrl
                OrgDomainStatus.Expired(freshOrgUrl)
            } else {
                OrgDomainStatus.Available
            }
            domainStatus.value = newStatus

            // An empty list leaves the value null, so off premise orgId stays null.
            orgIdForJetSales.value = organizations.firstOrNull()?.domain
        }

        if (appSettings != null && appSettings.isOnPremise) {
            launchWithLifetime(lifetime, defaultDispatcher) {
                // Both requests start at once; the awaits below store activationUrl before
                // licenseId.
                val activationUrl = async { client.apiService.createOrganizationService().getLicenseActivationURL() }
                val licenseId = async { client.apiService.createOrganizationService().getLastRealPlanLicenseId() }

                this@OrgVmImpl.activationUrl.value = activationUrl.await()
                this@OrgVmImpl.licenseId.value = licenseId.await()
            }
        }
    }

    /**
     * A getter, so every access builds a new Ref to the fixed "org_record_id" in the organization
     * arena.
     */
    private val orgRecordRef: Ref<OrganizationRecord>
        get() = Ref<OrganizationRecord>("org_record_id", OrgArena.prefix, client.arenaManager)

    override suspend fun getContacts(): Property<OrganizationContactsRecord?> {
        // Contacts are read as another record type over the same organization Ref.
        val extRef = orgRecordRef.toExtRef(OrganizationContactsRecord::class)
        return extRef.fetchProperty()
    }

    override suspend fun getOrganization(): Property<OrganizationRecord?> {
        return orgRecordRef.fetchProperty()
    }

    /**
     * Returns the record itself rather than a Property, so later changes are not observed.
     */
    override suspend fun loadOrganization(): OrganizationRecord? = orgRecordRef.resolveOrFetch()
}
