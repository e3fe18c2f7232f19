/*
 * Enum of three billing period values; declaration order fixes their ordinals.
 */
package circlet.client.api

enum class BillingPeriod {
    Monthly,
    Annual,
    Infinite,
}
