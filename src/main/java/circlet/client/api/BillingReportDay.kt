/*
 * Holds one day's billing figures, grouped as users, guests, storage, bandwidth, CI and compute
 * credits, app and chat usage, and a total cost. Each group's cost is a Double, while the usage
 * figures are Long or Int counts.
 */
package circlet.client.api

import circlet.platform.api.KotlinXDate
import circlet.platform.api.annotations.NotHttpApi

data class BillingReportDay(
    val date: KotlinXDate,
    val activeUsers: Int,
    val userUsage: Int,
    val userCost: Double,
    val userLimit: Int?,
    val activeGuests: Int?,
    val paidActiveGuests: Int?,
    val freeActiveGuests: Int?,
    val guestCost: Double?,
    val guestLimit: Int?,

    val storageAllocationB: Long?,
    val storageTotalUsage: Long,
    val storageFilesUsage: Long,
    val storageGitUsage: Long,
    val storagePackagesUsage: Long,
    @NotHttpApi val storageRdeUsage: Long,
    val storageCost: Double,

    val bandwidthTotalUsageDelta: Long,
    val bandwidthTotalUsage: Long,
    val bandwidthFilesUsageDelta: Long,
    val bandwidthFilesUsage: Long,
    val bandwidthGitUsageDelta: Long,
    val bandwidthGitUsage: Long,
    val bandwidthPackagesUsageDelta: Long,
    val bandwidthPackagesUsage: Long,
    val bandwidthAutomationExternalTrafficUsageDelta: Long,
    val bandwidthAutomationExternalTrafficUsage: Long,
    val bandwidthAutomationInternalUsageDelta: Long,
    val bandwidthAutomationInternalUsage: Long,
    val bandwidthCost: Double,

    val ciUsageDelta: Long,
    val ciUsage: Long,
    @NotHttpApi val automationComputeCreditsUsageDelta: Long,
    @NotHttpApi val automationComputeCreditsUsage: Long,
    @NotHttpApi val activeRDEComputeCreditsUsageDelta: Long,
    @NotHttpApi val activeRDEComputeCreditsUsage: Long,
    @NotHttpApi val hibernatedRDEComputeCreditsUsageDelta: Long,
    @NotHttpApi val hibernatedRDEComputeCreditsUsage: Long,
    val ciCost: Double,

    val appUsage: Long,
    val chatUsage: Long,

    val totalCost: Double
)
