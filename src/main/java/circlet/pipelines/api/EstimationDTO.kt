/*
 * Serializable estimate made of a start time and a predicted duration as a Long.
 */
package circlet.pipelines.api

import circlet.platform.api.KDateTime
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class EstimationDTO(val start: KDateTime, val predictedDuration: Long)
