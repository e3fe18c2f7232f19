/*
 * Call-parser adapter that decodes hierarchical tags through parseHierarchicalTags, passing
 * context.
 */
package circlet.planning.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal suspend fun hierarchicalTagsParser(element: JsonElement, context: CallContext) =
    element.parseHierarchicalTags(context)
