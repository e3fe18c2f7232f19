/*
 * Maps each listed status to its place in the list, from TERMINATED at 0 to FAILING at 7; a status
 * left out has no entry, so looking it up returns null.
 */
package circlet.client.api

public val statusIndexes: Map<FulfillmentStatus, Int> =
    listOf(
        FulfillmentStatus.TERMINATED,
        FulfillmentStatus.SUCCEEDED,
        FulfillmentStatus.RUNNING,
        FulfillmentStatus.READY_TO_START,
        FulfillmentStatus.PENDING,
        FulfillmentStatus.HANGING,
        FulfillmentStatus.FAILED,
        FulfillmentStatus.FAILING,
    ) // NB: don't forget to add new statuses here
        .mapIndexed { index, status -> status to index }.toMap()
