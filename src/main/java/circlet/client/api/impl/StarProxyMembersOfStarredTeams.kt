/*
 * Calls the Star service's membersOfStarredTeams with an empty JSON object and returns the parsed
 * reply as a list.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun StarProxy.membersOfStarredTeams(): List<*> {
    // The request is held in a lambda handed to the decorator, and the reply is parsed with
    // parseWithContext using the call context.
    val _fun: suspend () -> Any? = {
        val input: Any? = Unit
        val _factory = CommonHelpers.newNodeFactory(input, 0)
        val _data = ObjectNode(_factory)
        JsonBuilderContext(_data, _factory, objectMapper)
        val _rfd = JsonObjectWrapper(_data)
        service.call("Star", "membersOfStarredTeams", _rfd, true) { _elem, _c ->
            _elem.parseWithContext(_c)
        }
    }
    // The cast fails at runtime if the decorated result is null or not a List.
    return decorator.runWithDecorator(_fun) as List<*>
}
