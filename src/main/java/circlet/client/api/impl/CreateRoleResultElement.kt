/*
 * Passes the JSON reply and call context unchanged to parseCreateRoleResult, returning the Ref it
 * produces.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal class CreateRoleResultElement : suspend (JsonElement, CallContext) -> Ref<*> {
  override suspend fun invoke(p1: JsonElement, p2: CallContext): Ref<*> =
      parseCreateRoleResult(p1, p2)
}
