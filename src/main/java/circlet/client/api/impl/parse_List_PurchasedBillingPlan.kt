/*
 * Declares a suspend parser typed to turn an ArrayNode into PurchasedBillingPlan items.
 */
package circlet.client.api.impl

import circlet.client.api.PurchasedBillingPlan
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode

suspend fun parse_List_PurchasedBillingPlan(arrayNode: ArrayNode, callContext: CallContext): List<PurchasedBillingPlan> {
    TODO("List_PurchasedBillingPlan")
}
