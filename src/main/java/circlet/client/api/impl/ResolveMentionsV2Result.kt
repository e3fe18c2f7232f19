/*
 * Sends the given lines to the M2 resolveMentionsV2 endpoint and parses the non-null reply with
 * parseMentionsV2Json.
 */
package circlet.client.api.impl

import runtime.json.jsonObject

public suspend fun M2Proxy.resolveMentionsV2Result(lines: List<String>): Map<String, ChatMessageTextV2.TextPart>? {
    return apiService.callNotNull("M2", "resolveMentionsV2", jsonObject { "lines" set lines!!.map { item -> item } }, true, null, ::parseMentionsV2Json)
}
