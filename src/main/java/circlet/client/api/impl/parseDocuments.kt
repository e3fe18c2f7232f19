/*
 * Reads a page of Document records as a Batch through parseRecordBatch.
 */
package circlet.client.api.impl

import circlet.client.api.Document
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement

suspend fun parseDocuments(json: JsonElement, context: CallContext): Batch<Document> =
    parseRecordBatch<Document>(json, context, "Document")
