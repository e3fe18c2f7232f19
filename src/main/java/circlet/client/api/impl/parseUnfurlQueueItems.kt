/*
 * Reads the unfurl queue as a list of ApplicationUnfurlQueueItem by handing the element to
 * parseRecordList under that type name.
 */
package circlet.client.api.impl

import circlet.client.api.apps.ApplicationUnfurlQueueItem
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun parseUnfurlQueueItems(json: JsonElement, context: CallContext): List<ApplicationUnfurlQueueItem> =
    parseRecordList<ApplicationUnfurlQueueItem>(json, context, "ApplicationUnfurlQueueItem")
