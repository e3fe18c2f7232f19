/*
 * Asks the Teams service to archive the given id through the proxy's decorator and returns the
 * parsed reply.
 */
package circlet.client.api.impl

import runtime.json.JsonObjectWrapper
import runtime.json.jsonObject

internal suspend fun TeamsProxy.archive(id: String): List<*> {
    return decorator.decorate {
        val _wrapper: JsonObjectWrapper = jsonObject {
            putString("id", id)
        }
        // The reply must be non-null and is parsed as records of Any.
        service.callNotNull("Teams", "archive", _wrapper, true) { j, c ->
            parseRecordList<Any>(j, c, null)
        }
    } as List<*>
}
