/*
 * Converts a JSON element into a value with parseElement, using the given call context.
 */
package circlet.client.api.compat.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.parseElement

private object PermissionLegacyCompatProxyTeamPermissionsResult11 {
    suspend operator fun invoke(it: JsonElement, context: CallContext) = parseElement(it, context)
}
