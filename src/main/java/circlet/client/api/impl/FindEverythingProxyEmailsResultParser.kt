/*
 * Decodes an emails reply as a record batch of GoToProfileEmailData, passing the type name string
 * that the shared parseRecordBatch helper expects.
 */
package circlet.client.api.impl

import circlet.client.api.GoToProfileEmailData
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class FindEverythingProxyEmailsResultParser : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(element: JsonElement, context: CallContext): Any? {
        return parseRecordBatch<GoToProfileEmailData>(element, context, "GoToProfileEmailData")
    }
}
