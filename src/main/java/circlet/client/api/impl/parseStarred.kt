/*
 * Reads the starred documents reply by passing the element to parseRecord under the type name
 * "DocumentsStars".
 */
package circlet.client.api.impl

import circlet.client.api.DocumentsStars
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun parseStarred(json: JsonElement, context: CallContext): DocumentsStars =
    parseRecord<DocumentsStars>(json, context, "DocumentsStars")
