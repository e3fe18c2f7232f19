/*
 * Holds one pod condition: its type, status and last transition time.
 */
package circlet.pipelines.api

import circlet.platform.api.KotlinXDateTime

data class ManagedK8sConditionDTO(
    val type: String,
    val status: String,
    val lastTransitionTime: KotlinXDateTime
)
