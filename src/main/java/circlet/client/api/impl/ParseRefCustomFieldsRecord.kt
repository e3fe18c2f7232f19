/*
 * Turns a JSON element into a CustomFieldsRecord by handing it, with the call context, to
 * parse_CustomFieldsRecord.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.client.api.fields.CustomFieldsRecord

class ParseRefCustomFieldsRecord
{
    companion object
    {
        val instance = ParseRefCustomFieldsRecord()
    }

    // Suspending, so it can only be called from a coroutine.
    suspend operator fun invoke(element: JsonElement, context : CallContext) : CustomFieldsRecord
    {
        return parse_CustomFieldsRecord(element, context)
    }
}
