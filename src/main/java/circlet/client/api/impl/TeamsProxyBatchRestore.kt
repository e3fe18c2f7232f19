/*
 * Sends all given ids to the Teams batchRestore call as one JSON array and returns the parsed
 * record list.
 */
package circlet.client.api.impl

import runtime.json.JsonObjectWrapper
import runtime.json.jsonObject

internal suspend fun TeamsProxy.batchRestore(ids: List<String>): List<*> {
    return decorator.decorate {
        val _wrapper: JsonObjectWrapper = jsonObject {
            putArray("ids") {
                // Ids keep their list order, and an empty list still sends an empty array.
                for (item in ids) {
                    addString(item)
                }
            }
        }
        service.callNotNull("Teams", "batchRestore", _wrapper, true) { j, c ->
            parseRecordList<Any>(j, c, null)
        }
    } as List<*>
}
