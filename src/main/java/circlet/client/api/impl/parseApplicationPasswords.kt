package circlet.client.api.impl

import circlet.client.api.auth.twoFA.ES_ApplicationPassword
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement

/**
 * Reads one page of application passwords, each item through the registry's
 * ES_ApplicationPassword reader.
 */
suspend fun parseApplicationPasswords(reader: JsonElement, context: CallContext): Batch<ES_ApplicationPassword> =
    parseRecordBatch<ES_ApplicationPassword>(reader, context, "ES_ApplicationPassword")
