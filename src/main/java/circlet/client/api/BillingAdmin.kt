/*
 * HTTP API over tier feature limits and notices of their change. getFeatureLimits is a GET
 * endpoint marked @Rights and @DefaultParameterValues that just returns features(), while
 * subscribe passes its source to featuresUpdated and hands back that channel typed as Unit?, which
 * the covariant ReceiveChannel allows without copying. Flags declares one ApiFlag, ActivateTrial,
 * numbered 1 in the "billadm" group.
 */
package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.Http
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.Rights

import kotlinx.coroutines.channels.ReceiveChannel

import libraries.coroutines.extra.LifetimeSource

import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

@HttpApi
interface BillingAdmin : Api {

    @Rights
    @DefaultParameterValues
    @Http.Get
    suspend fun getFeatureLimits(): TierFeatureLimits? = features()

    object Flags : ApiFlags("billadm") {
        object ActivateTrial : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsoleteV20231)
    }
    suspend fun subscribe(source: LifetimeSource): ReceiveChannel<Unit?> = featuresUpdated(source)

    suspend fun features(): TierFeatureLimits

    suspend fun featuresUpdated(lifetime: LifetimeSource): ReceiveChannel<Unit>
}
