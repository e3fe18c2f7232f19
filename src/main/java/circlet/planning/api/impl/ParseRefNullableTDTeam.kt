/*
 * Delegates to the imported parse_TD_Team, passing the element and context through a suspending
 * invoke.
 */
package circlet.planning.api.impl

import circlet.client.api.impl.parse_TD_Team
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal object ParseRefNullableTDTeam {
    suspend operator fun invoke(element: JsonElement, context: CallContext): Any? {
        return parse_TD_Team(element, context)
    }

}
