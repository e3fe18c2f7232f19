/*
 * Reads a list of search area models through parseRecordList under the class name
 * "SearchAreaModel".
 */
package circlet.client.api.impl

import circlet.client.api.SearchAreaModel
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun parseAdditionalAdvancedSearchItems(json: JsonElement, context: CallContext): List<SearchAreaModel> =
    parseRecordList<SearchAreaModel>(json, context, "SearchAreaModel")
