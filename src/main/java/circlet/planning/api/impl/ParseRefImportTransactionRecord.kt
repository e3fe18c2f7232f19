/*
 * Delegates to parse_ImportTransactionRecord from circlet.client.api.impl, so planning code can
 * invoke the object directly with an element and context.
 */
package circlet.planning.api.impl

import circlet.client.api.impl.parse_ImportTransactionRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal object ParseRefImportTransactionRecord {
    suspend operator fun invoke(element: JsonElement, context: CallContext): Any? {
        return parse_ImportTransactionRecord(element, context)
    }

}
