/*
 * Adapts parseMarketplaceAppReviewData to the element-and-context parser form, which is declared
 * to allow a null result.
 */
package circlet.client.api.impl

import circlet.client.api.apps.MarketplaceAppReviewData
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class ReviewDataElementParser {
    suspend fun parse(element: JsonElement, context: CallContext): MarketplaceAppReviewData? =
        element.parseMarketplaceAppReviewData(context)
}
