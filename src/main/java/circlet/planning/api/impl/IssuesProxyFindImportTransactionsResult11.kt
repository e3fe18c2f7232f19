/*
 * Turns a stored JSON element into a Batch of ImportTransaction by passing it and its CallContext
 * to deserializeElement, which does all the decoding.
 */
package circlet.planning.api.impl

import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement

internal class IssuesProxyFindImportTransactionsResult11 {
    private val element: JsonElement
    private val context: CallContext

    constructor(element: JsonElement, context: CallContext) {
        this.element = element
        this.context = context
    }

    suspend fun run(): Batch<ImportTransaction> {
        val __element = element
        val __context = context
        return deserializeElement(__element, __context)
    }
}
