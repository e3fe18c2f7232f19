/*
 * Declares the team directory as an HTTP API, including the older HTTP form. Version flags sit in
 * the "teamDirectory" namespace. The suspend operations create, update and archive locations,
 * archive roles and change a location's map picture.
 */
package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.api.KOption
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.OldHttpApi
import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions
import circlet.platform.api.Ref

@HttpApi
@OldHttpApi
interface TeamDirectory : Api {
    suspend fun <T> resolveOption(option: KOption<T>): KOption<T> {
        throw NullPointerException()
    }

    object Flags : ApiFlags("teamDirectory") {
        /**
         * Each flag has its own number; the two availability flags use obsoleteV20231, while
         * TeamImprovements (3) uses v20233.
         */
        object TeamMemberAvailabilityStats : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsoleteV20231)
        object BatchTeamMembersByAvailability : ApiFlag(2, Flags, SpaceOnPremiseVersions.obsoleteV20231)
        object TeamImprovements : ApiFlag(3, Flags, SpaceOnPremiseVersions.v20233)
    }

    /**
     * Both the location id and the picture id may be null, and the call returns the resulting
     * location map.
     */
    suspend fun alterLocationMap(locationId: String?, pictureId: String?): TD_LocationMap

    /**
     * Returns a nullable list of strings, not a single confirmation.
     */
    suspend fun archiveLocation(id: String): List<String>?

    suspend fun archiveRole(roleId: String)

    /**
     * Only name is required and every other argument may be null. The result is a nullable
     * reference to the location.
     */
    suspend fun createLocation(
        name: String,
        sortOrders: Array<Int>?,
        memberIds: Array<String>?,
        roleIds: Array<String>?,
        groupIds: Array<String>?,
        timezone: String?,
        description: String?,
        pictureId: String?,
        latitude: Float?,
        longitude: Float?,
        address: String?,
    ): Ref<TD_Location>?

    suspend fun updateLocation(
        id: String?,
        name: KOption<String?>,
        isArchived: Boolean?,
        sortOrders: Array<Int>?,
        memberIds: Array<String>?,
        roleIds: Array<String>?,
        groupIds: Array<String>?,
        timezone: String?,
        description: String?,
        pictureId: String?,
        latitude: KOption<Float?>,
        longitude: KOption<Float?>,
        address: KOption<String?>,
    ): Ref<TD_Location>?
}
