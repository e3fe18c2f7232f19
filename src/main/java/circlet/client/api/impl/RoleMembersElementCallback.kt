/*
 * Decodes a getRoleMembers reply into ProfileDescription items with parseRoleMembers, passing the
 * call context along.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal suspend fun roleMembersElementCallback(element: JsonElement, context: CallContext): List<ProfileDescription> {
    val value = parseRoleMembers(element, context)
    return value
}
