/*
 * Adapts parseCreateTeamResult to a callable object, passing element and context through
 * unchanged, for use as CreateTeamResult's reply parser.
 */
package circlet.client.api.compat.impl

import circlet.client.api.impl.parseCreateTeamResult
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class CreateTeamResultParser {
    suspend operator fun invoke(element: JsonElement?, context: CallContext?): Any? {
        return parseCreateTeamResult(element, context)
    }
}
