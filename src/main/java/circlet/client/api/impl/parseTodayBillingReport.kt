/*
 * Reads the billing report as a TodayBillingReport through parseRecord, using the type name
 * "TodayBillingReport".
 */
package circlet.client.api.impl

import circlet.client.api.TodayBillingReport
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun parseTodayBillingReport(json: JsonElement, context: CallContext): TodayBillingReport =
    parseRecord<TodayBillingReport>(json, context, "TodayBillingReport")
