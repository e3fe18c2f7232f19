/*
 * Delegates a JSON element and call context to parse_SampleArenaRecord, returning the parsed value
 * typed as Any?.
 */
package circlet.client.api.compat.impl

import circlet.client.api.impl.parse_SampleArenaRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement

public object RefNullableSampleArenaRecordParser {
    public suspend operator fun invoke(element: JsonElement, context: CallContext): Any? =
        parse_SampleArenaRecord(element, context)
}
