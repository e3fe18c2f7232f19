/*
 * Parses a createFolder reply element into a Ref with parseRef and the call context.
 */
package circlet.kb.api.impl

import circlet.client.api.impl.parseRef
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal suspend fun createFolderResultElement(
    element: JsonElement,
    context: CallContext
) =
    parseRef(element, context)
