package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Turns the restoreRole reply into a role Ref.
 */
suspend fun restoreRoleParse(nodeElement: JsonElement, context: CallContext): Any? {
    return parseRoleRef(nodeElement, context)
}
