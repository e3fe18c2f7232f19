/*
 * Decodes a getRootFolders response element by passing it straight to parseRootFolders.
 */
package circlet.kb.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal suspend fun getRootFoldersElement(element: JsonElement, context: CallContext): Any? = parseRootFolders(element, context)
