/*
 * Wraps the imported parse_ImportTransactionRecord as a suspend function object with a nullable
 * result, so it can serve as a value where such a parser is expected.
 */
package circlet.planning.api.impl

import circlet.client.api.ImportTransactionRecord
import circlet.client.api.impl.parse_ImportTransactionRecord

object ParseRefNullableImportTransactionRecord :
    suspend (runtime.json.JsonElement, circlet.platform.api.CallContext) -> ImportTransactionRecord? {
    override suspend fun invoke(
        element: runtime.json.JsonElement,
        context: circlet.platform.api.CallContext
    ): ImportTransactionRecord? {
        return parse_ImportTransactionRecord(element, context)
    }
}
