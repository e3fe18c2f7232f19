/*
 * Parses a JSON reply element into an IssueDraft ref by delegating to parse_Ref_IssueDraft.
 */
package circlet.planning.api.impl

import circlet.planning.IssueDraft
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

private suspend fun newIssueDraftV2Element(___that: JsonElement, ___ctx: CallContext): Ref<IssueDraft>? {
    return parse_Ref_IssueDraft(___that, ___ctx)
}
