/*
 * Adapts parseFileMeta to the parser signature, passing the element and context unchanged.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.client.api.FileMeta

public suspend fun fileMetaParser(element: JsonElement, context: CallContext): FileMeta? {
    return parseFileMeta(element, context)
}
