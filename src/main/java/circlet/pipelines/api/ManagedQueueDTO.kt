/*
 * Holds the step count for one compute resource key. Its last update time may be null.
 */
package circlet.pipelines.api

import circlet.platform.api.KotlinXDateTime

data class ManagedQueueDTO(
    val stepsCount : Int,
    val computeResourceKey : String,
    val lastUpdateTime : KotlinXDateTime?
)
