/*
 * HTTP API for the points that place members on location maps. It can create, move and delete a
 * point, and list a location's members in batches.
 */
package circlet.client.api.td

import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.Ref
import runtime.batch.Batch
import runtime.batch.BatchInfo

@HttpApi
interface LocationMapMemberPoints : Api {
    /**
     * x and y are integer coordinates on the map given by mapId.
     */
    suspend fun createMemberLocationPoint(memberLocationId: String, x: Int, y: Int, mapId: String): Ref<*>

    suspend fun deleteMemberLocationPoint(locationPointId: String, delete: Boolean): Unit

    /**
     * BatchInfo is optional. includeUnmarked decides whether members without a point are listed.
     */
    suspend fun locationMapMembers(locationId: String, includeUnmarked: Boolean, batchInfo: BatchInfo?): Batch<*>

    /**
     * Either coordinate may be null, which lets one axis be updated on its own.
     */
    suspend fun updateMemberLocationPoint(locationPointId: String, x: Int?, y: Int?): Ref<*>
}
