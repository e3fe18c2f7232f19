/*
 * Reads featured marketplace apps as a list of MarketplaceApp records through parseRecordList.
 */
package circlet.client.api.impl

import circlet.client.api.apps.MarketplaceApp
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun parseFeaturedApps(json: JsonElement, context: CallContext): List<MarketplaceApp> =
    parseRecordList<MarketplaceApp>(json, context, "MarketplaceApp")
