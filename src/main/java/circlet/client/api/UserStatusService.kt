package circlet.client.api

import circlet.platform.api.ATimeZone
import circlet.platform.api.Api
import circlet.platform.api.KotlinXDateTime
import kotlinx.coroutines.channels.ReceiveChannel
import libraries.coroutines.extra.LifetimeSource
import platform.common.ApiFlag
import platform.common.ApiFlagAnnotation
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

interface UserStatusService : Api {
    suspend fun setAvailable(available: Boolean, till: KotlinXDateTime)

    suspend fun setCustomName(name: String?)

    suspend fun getStatuses(timeZone: ATimeZone?, @ApiFlagAnnotation userIds: List<String>?): List<UserStatusBadge>

    suspend fun clearStatus()

    suspend fun subscribeStatuses(
        lifetime: LifetimeSource,
        timeZone: ATimeZone?,
        @ApiFlagAnnotation userIds: List<String>?
    ): ReceiveChannel<UserStatusUpdate>

    @ApiFlagAnnotation
    suspend fun updateSubscription(mod: UserStatusSubscriptionMod)

    companion object

    object Flags : ApiFlags("userStatus") {
        object PartialSubscription : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsoleteV20232)
    }
}
