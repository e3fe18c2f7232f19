/*
 * Makes parse_TD_Team callable as an object whose invoke forwards the element and call context and
 * returns the parsed value.
 */
package circlet.packages.files.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.client.api.impl.parse_TD_Team

class ParseRefNullableTDTeam {
    suspend operator fun invoke(element: JsonElement, context: CallContext) = parse_TD_Team(element, context)
    companion object { val INSTANCE = ParseRefNullableTDTeam() }
}
