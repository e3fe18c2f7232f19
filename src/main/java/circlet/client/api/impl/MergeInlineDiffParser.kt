/*
 * Callable wrapper that passes a JSON element and call context to parseInlineDiff.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

class MergeInlineDiffParser {
    suspend operator fun invoke(el: JsonElement, context: CallContext) = parseInlineDiff(el, context)
}
