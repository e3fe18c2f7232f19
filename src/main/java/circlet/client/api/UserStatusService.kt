/*
 * API for a user's own custom status and for reading and watching the statuses of users. Each
 * default method, such as setAvailable or getStatuses, only forwards its arguments to an abstract
 * counterpart like alterCustomAvailability or statuses. An implementation therefore supplies just
 * the abstract members, and callers can use either name. Subscribing takes a LifetimeSource and
 * returns a channel of UserStatusUpdate events. updateSubscription, marked with an API flag,
 * forwards a UserStatusSubscriptionMod that changes which users the subscription covers.
 */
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
    suspend fun setAvailable(available: Boolean, till: KotlinXDateTime) = alterCustomAvailability(available, till)

    suspend fun setCustomName(name: String?) = alterCustomStatusName(name)

    /**
     * A null userIds list is passed unchanged to statuses, so its meaning is set by the
     * implementation.
     */
    suspend fun getStatuses(timeZone: ATimeZone?, @ApiFlagAnnotation userIds: List<String>?): List<UserStatusBadge> = statuses(timeZone, userIds)

    suspend fun clearStatus() = clearCustomStatus()

    suspend fun subscribeStatuses(
        lifetime: LifetimeSource,
        timeZone: ATimeZone?,
        @ApiFlagAnnotation userIds: List<String>?
    ): ReceiveChannel<UserStatusUpdate> = subscribeForUpdates(lifetime, timeZone, userIds)

    @ApiFlagAnnotation
    suspend fun updateSubscription(mod: UserStatusSubscriptionMod) = modifySubscription(mod)

    companion object

    object Flags : ApiFlags("userStatus") {
        object PartialSubscription : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsoleteV20232)
    }

    suspend fun clearCustomStatus(): Unit

    suspend fun subscribeForUpdates(
        lifetime: LifetimeSource,
        clientTimezone: ATimeZone?,
        users: List<String>?,
    ): ReceiveChannel<UserStatusUpdate>

    suspend fun modifySubscription(mod: UserStatusSubscriptionMod): Unit

    suspend fun alterCustomAvailability(available: Boolean, till: KotlinXDateTime): Unit

    suspend fun alterCustomStatusName(name: String?): Unit

    suspend fun statuses(clientTimezone: ATimeZone?, users: List<String>?): List<UserStatusBadge>
}
