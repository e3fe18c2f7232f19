/*
 * Decodes a getRootFoldersWithRights response element with parseRootFolders, the same parser
 * getRootFoldersElement uses.
 */
package circlet.kb.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal suspend fun rootFoldersWithRightsElement(element: JsonElement, context: CallContext): Any? = parseRootFolders(element, context)
