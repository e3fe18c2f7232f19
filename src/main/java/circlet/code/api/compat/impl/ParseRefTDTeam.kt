/*
 * Exposes parse_TD_Team as a singleton suspend function value that forwards the JSON element and
 * call context and returns a nullable TD_Team.
 */
package circlet.code.api.compat.impl

import circlet.client.api.impl.parse_TD_Team

internal object ParseRefTDTeam : suspend (runtime.json.JsonElement, circlet.platform.api.CallContext) -> Any? {
    final override suspend operator fun invoke(
        p0: runtime.json.JsonElement,
        p1: circlet.platform.api.CallContext
    ): circlet.client.api.TD_Team? {
        return parse_TD_Team(p0, p1)
    }

}
