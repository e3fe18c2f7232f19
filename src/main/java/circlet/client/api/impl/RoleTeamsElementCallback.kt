/*
 * Decodes a reply element into a list of strings with parseRoleTeams, passing the call context
 * along.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal suspend fun roleTeamsElementCallback(element: JsonElement, context: CallContext): List<String> {
    val value = parseRoleTeams(element, context)
    return value
}
