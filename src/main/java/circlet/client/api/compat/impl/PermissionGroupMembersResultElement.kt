/*
 * Turns a members reply into its result. On first entry it takes the stored JSON element and call
 * context, clears the element field, sets label to 1 and returns what parsePermissionGroupMembers
 * gives for them. When resumed with label 1 it returns the incoming value.
 */
package circlet.client.api.compat.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class PermissionGroupMembersResultElement(
    private val context: Any?,
) {
    var label: Int = 0
    var element: JsonElement? = null
    var callContext: CallContext? = null

    suspend fun invokeSuspend(o: Any?): Any? {
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            } else {
                return o
            }
        }

        val jsonElement: JsonElement? = element
        val ctx: CallContext? = callContext
        element = null
        label = 1
        return parsePermissionGroupMembers(jsonElement, ctx)
    }
}
