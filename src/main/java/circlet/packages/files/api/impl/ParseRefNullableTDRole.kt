/*
 * Wraps parse_TD_Role in a callable object; invoke passes the JSON element and call context
 * through unchanged, with INSTANCE shared.
 */
package circlet.packages.files.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.client.api.impl.parse_TD_Role

class ParseRefNullableTDRole {
    suspend operator fun invoke(element: JsonElement, context: CallContext) = parse_TD_Role(element, context)
    companion object { val INSTANCE = ParseRefNullableTDRole() }
}
