/*
 * Reads a BillingReport by handing the element to parseRecord with the class name "BillingReport".
 */
package circlet.client.api.impl

import circlet.client.api.BillingReport
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun parseBillingReport(json: JsonElement, context: CallContext): BillingReport =
    parseRecord<BillingReport>(json, context, "BillingReport")
