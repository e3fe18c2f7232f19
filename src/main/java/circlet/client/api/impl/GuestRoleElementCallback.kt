/*
 * Converts a response element into a GuestRole with parseGuestRole and ignores the call context.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal suspend fun guestRoleElementCallback(element: JsonElement, context: CallContext): GuestRole {
    val value = parseGuestRole(element)
    return value
}
