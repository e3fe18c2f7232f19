/*
 * Parses one starred deploy targets element as a string list.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal suspend fun CallContext.starredDeployTargetsElement(_elem: JsonElement): Any? {
    return parseStringList(_elem)
}
