/*
 * Top-level billing defaults compiled into the Java class BillingAdminKt: defaultLimit is zero,
 * and two lambdas map each Tier to a custom field quota. Free and Personal get Limited with
 * default arguments for issue fields but None by default; every other tier gets Unlimited in both.
 * Both whens are exhaustive expressions, so a new Tier constant must be added to each.
 */
@file:JvmName("BillingAdminKt")

package circlet.client.api

val defaultLimit = 0

val ISSUE_CUSTOM_FIELD_TIER_QUOTA: (Tier) -> CustomFieldAmount = { tier ->
    when (tier) {
        Tier.Free -> CustomFieldAmount.Limited()
        Tier.Personal -> CustomFieldAmount.Limited()
        Tier.Team -> CustomFieldAmount.Unlimited
        Tier.Premium -> CustomFieldAmount.Unlimited
        Tier.Open -> CustomFieldAmount.Unlimited
        Tier.ExternalOpen -> CustomFieldAmount.Unlimited
    }
}
val DEFAULT_CUSTOM_FIELD_TIER_QUOTA: (Tier) -> CustomFieldAmount = { tier ->
    when (tier) {
        Tier.Free -> CustomFieldAmount.None
        Tier.Personal -> CustomFieldAmount.None
        Tier.Team -> CustomFieldAmount.Unlimited
        Tier.Premium -> CustomFieldAmount.Unlimited
        Tier.Open -> CustomFieldAmount.Unlimited
        Tier.ExternalOpen -> CustomFieldAmount.Unlimited
    }
}
