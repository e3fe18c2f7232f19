/*
 * Sends one id to the Teams cancelDisbanding call through the decorator.
 */
package circlet.client.api.impl

import runtime.json.JsonObjectWrapper
import runtime.json.jsonObject

internal suspend fun TeamsProxy.cancelDisbanding(id: String): Unit {
    decorator.decorate {
        val _wrapper: JsonObjectWrapper = jsonObject {
            putString("id", id)
        }
        // Whatever call returns is discarded, so the function yields Unit.
        service.call("Teams", "cancelDisbanding", _wrapper, true)
    }
}
