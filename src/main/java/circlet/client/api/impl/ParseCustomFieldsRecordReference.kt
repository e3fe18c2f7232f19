/*
 * Hands the JSON element and call context to parse_CustomFieldsRecord, returning its result
 * unchanged.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

object ParseCustomFieldsRecordReference {
    suspend operator fun invoke(element: JsonElement, context: CallContext): Any? {
        return parse_CustomFieldsRecord(element, context)
    }
}
