package circlet.client.api

/**
 * Pairs a commit revision with its fulfillment status as a value object.
 */
data class OverallCommitStatus(
    val revision: String,
    val fulfillmentStatus: FulfillmentStatus
)
