/*
 * Declares the HTTP API for applications: searching and listing, fetching one by identifier,
 * restoring, reconnecting, changing owners, updating, adding SSH keys and checking compatibility.
 * getApplication has a default body that delegates to getAppById, so an implementation only has to
 * supply getAppById. The nested Flags object numbers API feature flags in the applications group,
 * and each flag is tied to an on-premise version constant.
 */
package circlet.client.api.apps

import circlet.client.api.ApplicationHitDetails
import circlet.client.api.search.SearchExpression
import circlet.platform.api.Api
import circlet.platform.api.Ref
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.Rest
import circlet.platform.api.annotations.Rights
import kotlin.coroutines.Continuation
import platform.common.ApiFlag
import platform.common.ApiFlagAnnotation
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions
import runtime.batch.Batch
import runtime.batch.BatchInfo
import circlet.client.api.ProfileIdentifier

@HttpApi
interface Applications : Api {
    /**
     * The only method here marked with ApiFlagAnnotation.
     */
    @ApiFlagAnnotation
    suspend fun searchApplications(
        batchInfo: BatchInfo,
        filter: String?,
        expression: SearchExpression?,
        withDeleted: Boolean
    ): Batch<ApplicationHitDetails>

    suspend fun listApplications(
        filter: String?,
        batchInfo: BatchInfo
    ): Batch<Ref<ES_App>>

    /**
     * Carries the REST GET, rights and default-parameter annotations, but its body just forwards
     * to getAppById, so both return the same result for the same identifier.
     */
    @DefaultParameterValues
    @Rest.Get
    @Rights
    suspend fun getApplication(id: ApplicationIdentifier): Ref<ES_App> = getAppById(id)

    /**
     * Flag numbers run from 1 to 7 with no repeats within this group.
     */
    object Flags : ApiFlags("applications") {
        object ApplicationUninstalledPayload : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsoleteV20231)

        object ApplicationEmail : ApiFlag(2, Flags, SpaceOnPremiseVersions.obsoleteV20232)

        object ApplicationDescription : ApiFlag(3, Flags, SpaceOnPremiseVersions.obsoleteV20232)

        object KOptionCompatImplemented : ApiFlag(4, Flags, SpaceOnPremiseVersions.obsoleteV20232)

        object ApplicationsSearchFTS : ApiFlag(5, Flags, SpaceOnPremiseVersions.obsoleteV20232)

        object GettingStartedUiExtension : ApiFlag(6, Flags, SpaceOnPremiseVersions.obsoleteV20232)

        // The only flag tied to SpaceOnPremiseVersions.v20233; flag 1 uses obsoleteV20231 and
        // flags 2 to 6 use obsoleteV20232.
        object GettingStartedUiExtensionUpdates : ApiFlag(7, Flags, SpaceOnPremiseVersions.v20233)
    }

    suspend fun restoreApp(application: ApplicationIdentifier): Unit

    suspend fun retryConnectingToApp(applicationIdentifier: ApplicationIdentifier): Unit

    /**
     * The new owner is a profile here, while setOwnerApp takes an application as the new owner.
     */
    suspend fun setOwner(application: ApplicationIdentifier, newOwner: ProfileIdentifier): Unit

    suspend fun setOwnerApp(application: ApplicationIdentifier, newOwnerApp: ApplicationIdentifier): Unit

    /**
     * All 22 parameters are typed Any? and the result is Ref<*>, so the compiler checks no
     * argument or result types for this call.
     */
    suspend fun updateApp(
        applicationChosenOwner: Any?,
        applicationHeaders: Any?,
        applicationHomeScreen: Any?,
        applicationIdentifier: Any?,
        applicationLinks: Any?,
        applicationWebhooks: Any?,
        builtIn: Any?,
        chosenOwner: Any?,
        connectionUrl: Any?,
        description: Any?,
        fullQualifiedId: Any?,
        imageUrl: Any?,
        integrationsRoot: Any?,
        isCircletOwner: Any?,
        isPublic: Any?,
        name: Any?,
        ownerApp: Any?,
        ownerProfile: Any?,
        permissions: Any?,
        scopes: Any?,
        shortName: Any?,
        transientData: Any?,
    ): Ref<*>

    /**
     * Takes the same batch, query and expression inputs as searchApplications and returns the same
     * hit type, but has defaultStateWhenEmpty in place of withDeleted.
     */
    suspend fun chatBotApps(
        batchInfo: BatchInfo,
        query: String?,
        expression: SearchExpression?,
        defaultStateWhenEmpty: Boolean,
    ): Batch<ApplicationHitDetails>

    suspend fun getAppById(identifier: ApplicationIdentifier): Ref<ES_App>

    /**
     * The application identifier is nullable, and the key comment is optional.
     */
    suspend fun addAppSshKey(publicKey: String, comment: String?, identifier: ApplicationIdentifier?)

    /**
     * Both appVersion and clientVersion are nullable strings.
     */
    suspend fun appCompatibilityStatus(
        application: ApplicationIdentifier,
        appVersion: String?,
        clientVersion: String?,
    ): AppCompatibilityStatus
}
