/*
 * Reads one DocumentUserMeta record via parseRecord and returns it as a non-null value.
 */
package circlet.client.api.impl

import circlet.client.api.DocumentUserMeta
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun parseDocumentUserMeta(json: JsonElement, context: CallContext): DocumentUserMeta =
    parseRecord<DocumentUserMeta>(json, context, "DocumentUserMeta")
