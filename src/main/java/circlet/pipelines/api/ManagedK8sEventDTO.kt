/*
 * One event record, used for the pod, PVC and PV event lists in these DTOs.
 */
package circlet.pipelines.api

import circlet.platform.api.KotlinXDateTime

data class ManagedK8sEventDTO(
    val type: String,
    val reason: String,
    val message: String,
    val firstTimestamp: KotlinXDateTime,
    val lastTimestamp: KotlinXDateTime,
    val count: Int
)
