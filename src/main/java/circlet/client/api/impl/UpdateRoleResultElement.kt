/*
 * Parses the updateRole response by passing the element and call context to parseUpdateRoleResult.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext

import runtime.json.JsonElement

internal class UpdateRoleResultElement : suspend (JsonElement, CallContext) -> Any? {
    override suspend operator fun invoke(element: JsonElement, ctx: CallContext): Any? {
        return parseUpdateRoleResult(element, ctx)
    }
}
