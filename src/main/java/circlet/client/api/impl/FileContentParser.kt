/*
 * Adapts parseFileContent to the parser signature, passing the element and context straight
 * through.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.client.api.FileContent

public suspend fun fileContentParser(element: JsonElement, context: CallContext): FileContent? {
    return parseFileContent(element, context)
}
