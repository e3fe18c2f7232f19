package circlet.code.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class ListReviewsV2ResultElement() {
    /**
     * Delegates to parseListReviewsV2Result; the parsed list may be null.
     */
    internal suspend inline operator fun invoke(element:
            JsonElement, context: CallContext): List<List<circlet.code.api.CodeReviewRecord>>? {
        return element.parseListReviewsV2Result(context)
    }

}
