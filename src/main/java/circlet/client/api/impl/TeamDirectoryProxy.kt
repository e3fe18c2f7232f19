/*
 * Exposes the TeamDirectory location and role operations as remote calls through the given
 * ApiService. Each method packs its arguments into a JSON object under the server's field names
 * and names the "TeamDirectory" service and the operation. All but one also pass a parser that
 * turns the response into a TD_LocationMap record, a string list or a Ref to a TD_Location. Apart
 * from the service, no state is held between calls.
 */
package circlet.client.api.impl

import circlet.client.api.TD_Location
import circlet.client.api.TD_LocationMap
import circlet.client.api.TeamDirectory
import circlet.platform.api.KOption
import circlet.platform.api.Ref
import circlet.platform.client.ApiService
import runtime.json.json

class TeamDirectoryProxy(val service: ApiService) : TeamDirectory {
    /**
     * locationId goes out under the key "id" and pictureId under "mapPictureId", so the parameter
     * names differ from the names the server receives.
     */
    override suspend fun alterLocationMap(locationId: String?, pictureId: String?): TD_LocationMap {
        return service.callNotNull("TeamDirectory", "alterLocationMap", json {
            "id" to locationId
            "mapPictureId" to pictureId
        }, true, null, { json, context -> parseRecord<TD_LocationMap>(json, context, "TD_LocationMap") })
    }

    /**
     * parseStringList reads the response, and the cast gives the result the nullable list type
     * that the interface declares.
     */
    override suspend fun archiveLocation(id: String): List<String>? {
        return service.callNotNull("TeamDirectory", "archiveLocation", json {
            "id" to id
        }, true, null, { json, context -> parseStringList(json) }) as List<String>?
    }

    /**
     * This uses call rather than callNotNull and passes no parser, so any response body is dropped
     * and the function returns Unit. roleId is sent under the key "id".
     */
    override suspend fun archiveRole(roleId: String) {
        service.call("TeamDirectory", "archiveRole", json {
            "id" to roleId
        }, true)
    }

    /**
     * Each parameter is written to the JSON under its own name, and the reply is parsed as a
     * reference to a TD_Location.
     */
    override suspend fun createLocation(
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
      address: String?
    ): Ref<TD_Location>? {
        return service.callNotNull("TeamDirectory", "createLocation", json {
            "name" to name
            "sortOrders" to sortOrders
            "memberIds" to memberIds
            "roleIds" to roleIds
            "groupIds" to groupIds
            "timezone" to timezone
            "description" to description
            "pictureId" to pictureId
            "latitude" to latitude
            "longitude" to longitude
            "address" to address
        }, true, null, { json, context -> parseRef<TD_Location>(json, context, "TD_Location") }) as Ref<TD_Location>?
    }

    /**
     * name, latitude, longitude and address are KOption values, while the other fields are plain
     * nullable values. All of them go to the json builder unchanged, and the reply is parsed the
     * same way as in createLocation.
     */
    override suspend fun updateLocation(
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
      address: KOption<String?>
    ): Ref<TD_Location>? {
        return service.callNotNull("TeamDirectory", "updateLocation", json {
            "id" to id
            "isArchived" to isArchived
            "sortOrders" to sortOrders
            "memberIds" to memberIds
            "roleIds" to roleIds
            "groupIds" to groupIds
            "timezone" to timezone
            "description" to description
            "pictureId" to pictureId
            "name" to name
            "latitude" to latitude
            "longitude" to longitude
            "address" to address
        }, true, null, { json, context -> parseRef<TD_Location>(json, context, "TD_Location") }) as Ref<TD_Location>?
    }
}
