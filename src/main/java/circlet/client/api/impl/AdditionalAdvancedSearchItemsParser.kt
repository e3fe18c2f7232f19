/*
 * Hands a raw JSON element and call context to the shared parser for additional advanced search
 * items.
 */
package circlet.client.api.impl

import circlet.client.api.SearchAreaModel

internal suspend fun additionalAdvancedSearchItemsParser(sink : runtime.json.JsonElement, ctx : circlet.platform.api.CallContext) : List<SearchAreaModel> {
    return parseAdditionalAdvancedSearchItems(sink, ctx)
}
