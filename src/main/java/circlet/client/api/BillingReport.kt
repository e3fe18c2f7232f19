/*
 * Bundles a billing report: purchased plans, one row per day, optional bandwidth and CI
 * allocations, and two reference dates.
 */
package circlet.client.api

import circlet.platform.api.KotlinXDate

data class BillingReport(
    val plans: List<PurchasedBillingPlan>,
    val reportDays: List<BillingReportDay>,
    val bandwidthAllocation: Long?,
    val ciAllocation: Long?,
    val serverToday: KotlinXDate,
    val earliestBillingDate: KotlinXDate,
)
