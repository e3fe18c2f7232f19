/*
 * Forwards a JSON element and call context to parse_ImportTransactionRecord and returns the
 * ImportTransactionRecord, reachable through the companion's shared instance.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

class ParseRefImportTransactionRecord
{
    companion object
    {
        val instance = ParseRefImportTransactionRecord()
    }

    suspend operator fun invoke(element: JsonElement, context : CallContext) : circlet.client.api.ImportTransactionRecord
    {
        return parse_ImportTransactionRecord(element, context)
    }
}
