/*
 * Sends the requested location ids as the getLocationStats call of the MemberLocations service and
 * leaves parsing of the reply to GetLocationStatsResultCall.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiService
import runtime.json.JsonDsl

internal class GetLocationStatsResult(
    public val __proxy: MemberLocationsProxy,
    public val locationIds: List<String>
) {
    suspend operator fun invoke(): Any {
        val __wrapper = JsonDsl {
            array("locationIds") {
                // Ids keep their list order, so ["a", "b"] becomes a two-string array. The array
                // is opened whatever the list holds, so an empty list still sends locationIds with
                // no entries.
                this@GetLocationStatsResult.locationIds.forEach { str(it) }

            }
        }
        val __call = GetLocationStatsResultCall()
        return ApiService.callNotNullDefaults(
            service = __proxy.apiService, serviceName = "MemberLocations",
            methodName = "getLocationStats", payload = __wrapper, isBackgroundCall = true, parser = __call
        )
    }
}
