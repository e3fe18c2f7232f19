/*
 * Records when a worker's permanent token was created.
 */
package circlet.pipelines.api

import circlet.platform.api.KotlinXDateTime

data class WorkerPermanentTokenInfoDTO(
    val created: KotlinXDateTime
)
