package circlet.kb.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Hands the reply straight to deserializeElement with the same call context.
 */
internal suspend fun createFolderResultElement(
    element: JsonElement,
    context: CallContext
) =
    deserializeElement(element, context)
