/*
 * Lifecycle states a fulfillment can report, from ready to start through finished.
 */
package circlet.client.api

enum class FulfillmentStatus {
    READY_TO_START, PENDING, RUNNING, FAILING, HANGING, SUCCEEDED, TERMINATED, FAILED
}
