package circlet.code.api.impl

import circlet.client.api.impl.parseBatch
import circlet.client.api.impl.parseRecord
import circlet.code.api.CodeReviewListItem
import runtime.batch.Batch
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class ListReviewsV2ResultElement() {
    /**
     * Parses the reply as a batch of review list items, as the built listReviewsV2 call does.
     */
    internal suspend inline operator fun invoke(element:
            JsonElement, context: CallContext): Batch<CodeReviewListItem> {
        return parseBatch(element, context) { el, c -> parseRecord<CodeReviewListItem>(el, c, "CodeReviewListItem") }
    }

}
