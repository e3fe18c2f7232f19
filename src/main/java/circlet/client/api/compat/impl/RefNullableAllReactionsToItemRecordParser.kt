/*
 * Suspending wrapper that hands a JSON element and call context to parse_AllReactionsToItemRecord,
 * returning its result as Any?.
 */
package circlet.client.api.compat.impl

import circlet.client.api.impl.parse_AllReactionsToItemRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement

public object RefNullableAllReactionsToItemRecordParser {
    public suspend operator fun invoke(element: JsonElement, context: CallContext): Any? =
        parse_AllReactionsToItemRecord(element, context)
}
