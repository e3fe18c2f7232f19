/*
 * Parses a JSON element by passing it and the call context straight to parse_TD_Team, returning
 * its result untyped.
 */
package circlet.code.api.impl

import circlet.client.api.impl.parse_TD_Team
import circlet.platform.api.CallContext
import runtime.json.JsonElement

private object ParseRefNullableTDTeam {
    suspend operator fun invoke(element: JsonElement, context: CallContext): Any? {
        return parse_TD_Team(element, context)
    }
}
