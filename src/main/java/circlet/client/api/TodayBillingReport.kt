/*
 * Holds one billing report: the purchased plan, usage and cost for users, guests, storage,
 * bandwidth and CI, usage for apps and chat, and a total cost.
 */
package circlet.client.api

data class TodayBillingReport(
    val plan: PurchasedBillingPlan,
    val activeUsers: Int,
    val userUsage: Int,
    val userCost: Double,

    val activeGuests: Int?,
    val paidActiveGuests: Int?,
    val freeActiveGuests: Int?,
    val guestCost: Double?,

    val storageAllocationB: Long?,
    val storageTotalUsage: Long,
    val storageCost: Double,

    val bandwidthTotalUsage: Long,
    val bandwidthCost: Double,

    val ciUsage: Long,
    val ciCost: Double,

    val appUsage: Long,

    val chatUsage: Long,

    val totalCost: Double
)
