/*
 * Call-parser adapter that decodes import results through parseImportIssueCommentsResult and does
 * not use context.
 */
package circlet.planning.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal suspend fun importIssueCommentsParser(element: JsonElement, context: CallContext) =
    element.parseImportIssueCommentsResult()
