/*
 * Declares the suspend API for organization queries, marked for both the old and current HTTP API
 * annotations. It covers consent info, the last real plan license id, organization domains, domain
 * checks and the license activation URL. The nested Flags object groups numbered feature flags
 * under the "org" key.
 */
package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.Http
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.OldHttpApi
import circlet.platform.api.annotations.Rest
import platform.common.ApiFlag
import platform.common.ApiFlagAnnotation
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

@OldHttpApi
@HttpApi
public interface OrganizationService : Api {
    /**
     * Marked with ApiFlagAnnotation, as is getLastRealPlanLicenseId. Both may return null.
     */
    @ApiFlagAnnotation
    public suspend fun consentInfo(): String?

    @DefaultParameterValues
    @Http.Get
    @ApiFlagAnnotation
    public suspend fun getLastRealPlanLicenseId(): String?

    @DefaultParameterValues
    @Rest.Query
    public suspend fun getOrgDomains(): List<OrgDomainDTO>

    /**
     * Each flag object passes ApiFlag a number, this Flags group and a SpaceOnPremiseVersions
     * value. The first four use obsoleteV20231, the last two obsoleteV20232.
     */
    public object Flags : ApiFlags("org") {

        public object ConsentInfo : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsoleteV20231)

        public object AnonymousDataAgreement : ApiFlag(2, Flags, SpaceOnPremiseVersions.obsoleteV20231)

        public object MarketplaceEnabledProperty : ApiFlag(4, Flags, SpaceOnPremiseVersions.obsoleteV20231)

        public object GetLastRealPlanLicenseId : ApiFlag(5, Flags, SpaceOnPremiseVersions.obsoleteV20231)

        public object KOptionCompatImplemented : ApiFlag(6, Flags, SpaceOnPremiseVersions.obsoleteV20232)

        public object BootstrapInstallAppParams : ApiFlag(7, Flags, SpaceOnPremiseVersions.obsoleteV20232)
    }

    /**
     * Takes the domain as a raw string and reports the outcome as a CDomainStatus.
     */
    public suspend fun checkDomain(domain: String): CDomainStatus

    public suspend fun getLicenseActivationURL(): String
}
