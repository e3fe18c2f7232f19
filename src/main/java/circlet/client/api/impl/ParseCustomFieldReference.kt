/*
 * Hands the JSON element and call context to parse_CustomField, returning its result unchanged.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

object ParseCustomFieldReference {
    suspend operator fun invoke(element: JsonElement, context: CallContext): Any? {
        return parse_CustomField(element, context)
    }
}
