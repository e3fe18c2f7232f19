/*
 * Forwards a JSON element and call context to the imported parse_CustomField and returns its
 * untyped result.
 */
package circlet.planning.api.impl

import circlet.client.api.impl.parse_CustomField
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal object ParseRefCustomField {
    suspend operator fun invoke(element: JsonElement, context: CallContext): Any? {
        return parse_CustomField(element, context)
    }

}
