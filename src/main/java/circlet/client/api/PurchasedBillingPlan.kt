/*
 * Holds one purchased billing plan as an immutable value: identifiers, the covered period,
 * currency, prices for extra users, storage, bandwidth and CI credits, quotas, balance, limit and
 * trial details. equals compares every field, hashCode folds every field into one Int in the same
 * order, and toString prints them all. The three methods must list the same fields, so that equal
 * plans hash alike and print fully.
 */
package circlet.client.api

import circlet.platform.api.KotlinXDate

/**
 * Monetary fields are Doubles and quotas are Ints; nullable fields may be absent, and equals and
 * hashCode treat two nulls as matching.
 */
class PurchasedBillingPlan(
    val id: String,
    val jetSalesId: String?,
    val licenseIssuer: String?,
    val installationPublicKey: String?,
    val plan: String,
    val billingPeriod: String,
    val since: KotlinXDate,
    val till: KotlinXDate,
    val mayUseTill: KotlinXDate?,
    val currency: Currency,
    val addUserPrice: Double,
    val addStoragePrice: Double,
    val addBandwidthPrice: Double,
    val addCiCreditPrice: Double,
    val minActiveUsers: Int,
    val prepaidUsers: Int,
    val storagePerUser: Int,
    val storageOverall: Int,
    val bandwidthPerUser: Int,
    val bandwidthOverall: Int,
    val ciCredits: Int,
    val ciCreditsReserve: Int,
    val ciCreditsRateForExternalWorker: Double?,
    val integrations: Int,
    val searchHistory: Int,
    val balance: Double,
    val hardLimitAmount: Double,
    val hasCardVerifiedAdmin: Boolean?,
    val isTrial: Boolean?,
    val spentTrials: List<String>?,
    val trialBasePlan: String?
) {
    /**
     * Lists every constructor property in declaration order, and a nullable one prints as null
     * when absent.
     */
    override fun toString(): String {
        return "PurchasedBillingPlan(id=$id, jetSalesId=$jetSalesId, licenseIssuer=$licenseIssuer, installationPublicKey=$installationPublicKey, plan=$plan, billingPeriod=$billingPeriod, since=$since, till=$till, mayUseTill=$mayUseTill, currency=$currency, addUserPrice=$addUserPrice, addStoragePrice=$addStoragePrice, addBandwidthPrice=$addBandwidthPrice, addCiCreditPrice=$addCiCreditPrice, minActiveUsers=$minActiveUsers, prepaidUsers=$prepaidUsers, storagePerUser=$storagePerUser, storageOverall=$storageOverall, bandwidthPerUser=$bandwidthPerUser, bandwidthOverall=$bandwidthOverall, ciCredits=$ciCredits, ciCreditsReserve=$ciCreditsReserve, ciCreditsRateForExternalWorker=$ciCreditsRateForExternalWorker, integrations=$integrations, searchHistory=$searchHistory, balance=$balance, hardLimitAmount=$hardLimitAmount, hasCardVerifiedAdmin=$hasCardVerifiedAdmin, isTrial=$isTrial, spentTrials=$spentTrials, trialBasePlan=$trialBasePlan)"
    }

    /**
     * Checks identity first, then rejects other types, then compares field by field in declaration
     * order, returning false at the first difference.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PurchasedBillingPlan) return false

        if (id != other.id) return false
        if (jetSalesId != other.jetSalesId) return false
        if (licenseIssuer != other.licenseIssuer) return false
        if (installationPublicKey != other.installationPublicKey) return false
        if (plan != other.plan) return false
        if (billingPeriod != other.billingPeriod) return false
        if (since != other.since) return false
        if (till != other.till) return false
        if (mayUseTill != other.mayUseTill) return false
        if (currency != other.currency) return false
        // compareTo is used instead of == so that NaN matches NaN and 0.0 differs from -0.0, which
        // are the same rules Double.hashCode follows.
        if (addUserPrice.compareTo(other.addUserPrice) != 0) return false
        if (addStoragePrice.compareTo(other.addStoragePrice) != 0) return false
        if (addBandwidthPrice.compareTo(other.addBandwidthPrice) != 0) return false
        if (addCiCreditPrice.compareTo(other.addCiCreditPrice) != 0) return false
        if (minActiveUsers != other.minActiveUsers) return false
        if (prepaidUsers != other.prepaidUsers) return false
        if (storagePerUser != other.storagePerUser) return false
        if (storageOverall != other.storageOverall) return false
        if (bandwidthPerUser != other.bandwidthPerUser) return false
        if (bandwidthOverall != other.bandwidthOverall) return false
        if (ciCredits != other.ciCredits) return false
        if (ciCreditsReserve != other.ciCreditsReserve) return false
        if (ciCreditsRateForExternalWorker != other.ciCreditsRateForExternalWorker) return false
        if (integrations != other.integrations) return false
        if (searchHistory != other.searchHistory) return false
        if (balance.compareTo(other.balance) != 0) return false
        if (hardLimitAmount.compareTo(other.hardLimitAmount) != 0) return false
        if (hasCardVerifiedAdmin != other.hasCardVerifiedAdmin) return false
        if (isTrial != other.isTrial) return false
        // List equality means the same elements in the same order; a null list matches only null.
        if (spentTrials != other.spentTrials) return false
        if (trialBasePlan != other.trialBasePlan) return false

        return true
    }

    /**
     * Starts from id's hash and, for each later field, multiplies the running value by 31 and adds
     * that field's hash, letting Int overflow wrap. With just two fields hashing to 5 and 7 this
     * would give 31*5+7 = 162.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        // A null field contributes 0, so plans with matching nulls still hash alike.
        result = 31 * result + (jetSalesId?.hashCode() ?: 0)
        result = 31 * result + (licenseIssuer?.hashCode() ?: 0)
        result = 31 * result + (installationPublicKey?.hashCode() ?: 0)
        result = 31 * result + plan.hashCode()
        result = 31 * result + billingPeriod.hashCode()
        result = 31 * result + since.hashCode()
        result = 31 * result + till.hashCode()
        result = 31 * result + (mayUseTill?.hashCode() ?: 0)
        result = 31 * result + currency.hashCode()
        // Double.hashCode is derived from the value's bit pattern.
        result = 31 * result + addUserPrice.hashCode()
        result = 31 * result + addStoragePrice.hashCode()
        result = 31 * result + addBandwidthPrice.hashCode()
        result = 31 * result + addCiCreditPrice.hashCode()
        // An Int's hash is the number itself.
        result = 31 * result + minActiveUsers.hashCode()
        result = 31 * result + prepaidUsers.hashCode()
        result = 31 * result + storagePerUser.hashCode()
        result = 31 * result + storageOverall.hashCode()
        result = 31 * result + bandwidthPerUser.hashCode()
        result = 31 * result + bandwidthOverall.hashCode()
        result = 31 * result + ciCredits.hashCode()
        result = 31 * result + ciCreditsReserve.hashCode()
        result = 31 * result + (ciCreditsRateForExternalWorker?.hashCode() ?: 0)
        result = 31 * result + integrations.hashCode()
        result = 31 * result + searchHistory.hashCode()
        result = 31 * result + balance.hashCode()
        result = 31 * result + hardLimitAmount.hashCode()
        result = 31 * result + (hasCardVerifiedAdmin?.hashCode() ?: 0)
        result = 31 * result + (isTrial?.hashCode() ?: 0)
        // A list's hash depends on its elements and their order, matching the list equality used
        // in equals.
        result = 31 * result + (spentTrials?.hashCode() ?: 0)
        result = 31 * result + (trialBasePlan?.hashCode() ?: 0)
        // Any field added to the constructor should be folded in here and compared in equals too,
        // keeping the two consistent.
        return result
    }
}
