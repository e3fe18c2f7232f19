/*
 * Implements LocationMapMemberPoints as a client proxy that forwards every method to the
 * "LocationMapMemberPoints" service through the shared ApiService. Each method builds a JSON
 * object of its arguments and calls an operation with the same name as the method, always passing
 * true as the last flag. Create and update parse the reply into a Ref with
 * parse_Ref_TD_LocationMapPoint, and the listing parses it into a Batch. Delete returns nothing.
 * The class keeps no state besides apiService.
 */
package circlet.client.api.impl

import circlet.client.api.td.LocationMapMemberPoints
import circlet.platform.api.Ref
import circlet.platform.client.ApiService
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.buildJson

internal class LocationMapMemberPointsProxy(private val apiService: ApiService) : LocationMapMemberPoints {
    override suspend fun createMemberLocationPoint(
        memberLocationId: String,
        x: Int,
        y: Int,
        mapId: String
    ): Ref<*> =
        apiService.callNotNull(
            "LocationMapMemberPoints",
            "createMemberLocationPoint",
            buildJson {
                putString("memberLocationId", memberLocationId)
                // putInt and putBoolean take the value first and the key second, the reverse of
                // putString, so swapping them mixes up keys and values.
                putInt(x, "x")
                putInt(y, "y")
                putString("mapId", mapId)
            },
            true
        ) { element, context ->
            parse_Ref_TD_LocationMapPoint(element, context)
        }

    override suspend fun deleteMemberLocationPoint(locationPointId: String, delete: Boolean): Unit =
        apiService.call("LocationMapMemberPoints", "deleteMemberLocationPoint", buildJson {
            putString("locationPointId", locationPointId)
            putBoolean(delete, "delete")
        }, true)

    override suspend fun locationMapMembers(
        locationId: String,
        includeUnmarked: Boolean,
        batchInfo: BatchInfo?
    ): Batch<*> =
        apiService.callNotNull(
            "LocationMapMemberPoints",
            "locationMapMembers",
            buildJson {
                // "batchInfo" is always sent; it stays an empty object when no batch info is given
                value("batchInfo").obj {
                    if (batchInfo != null) {
                        // serializeBatchInfo fills the enclosing "batchInfo" object, which is this
                        // here, using the service's serialization registry.
                        serializeBatchInfo(batchInfo, this, apiService.serializationRegistry)
                    }
                }
                putString("locationId", locationId)
                putBoolean(includeUnmarked, "includeUnmarked")
            },
            true
        ) { element, context ->
            parseLocationMapMembersBatch(element, context)
        }

    override suspend fun updateMemberLocationPoint(locationPointId: String, x: Int?, y: Int?): Ref<*> =
        apiService.callNotNull(
            "LocationMapMemberPoints",
            "updateMemberLocationPoint",
            buildJson {
                putString("locationPointId", locationPointId)
                // Null coordinates are left out of the JSON rather than sent as null, so
                // updateMemberLocationPoint(id, 5, null) sends only locationPointId and x.
                if (x != null) putInt(x, "x")
                if (y != null) putInt(y, "y")
            },
            true
        ) { element, context ->
            parse_Ref_TD_LocationMapPoint(element, context)
        }
}
