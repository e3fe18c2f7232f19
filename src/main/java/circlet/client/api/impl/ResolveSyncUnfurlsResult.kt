/*
 * Checks the ResolveSyncUnfurls API flag first, then posts the links to the M2 resolveSyncUnfurls
 * endpoint and parses the reply with parseSyncUnfurlsJson.
 */
package circlet.client.api.impl

import circlet.client.api.M2
import circlet.platform.client.circlet.platform.client.requireApiFlag

import runtime.json.jsonObject

public suspend fun M2Proxy.resolveSyncUnfurlsResult(links: List<String>): List<UnfurlResult> {
    requireApiFlag(M2.Flags.ResolveSyncUnfurls, apiService)
    val request = jsonObject {
        "links" set links!!.map { item -> item }
    }
    return apiService.callNotNull("M2", "resolveSyncUnfurls", request, true, null, ::parseSyncUnfurlsJson)
}
