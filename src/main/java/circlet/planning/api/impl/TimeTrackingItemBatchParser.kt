package circlet.planning.api.impl

import circlet.client.api.impl.parseRecordBatch
import circlet.planning.TimeTrackingItem
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement

/** The batch that TimeTracking.getItems returns, its items read as TimeTrackingItem records. */
suspend fun parseTimeTrackingItemBatch(json: JsonElement, context: CallContext): Batch<TimeTrackingItem> =
    parseRecordBatch<TimeTrackingItem>(json, context, "TimeTrackingItem")
