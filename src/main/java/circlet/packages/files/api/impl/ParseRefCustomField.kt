/*
 * Adapts parse_CustomField into a callable object whose invoke hands the element and call context
 * straight to it and returns its result.
 */
package circlet.packages.files.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.client.api.impl.parse_CustomField

class ParseRefCustomField {
    suspend operator fun invoke(element: JsonElement, context: CallContext) = parse_CustomField(element, context)
    companion object { val INSTANCE = ParseRefCustomField() }
}
