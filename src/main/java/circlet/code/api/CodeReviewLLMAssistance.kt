/*
 * Serializable value of three texts for a review: a description, suggestions and an optional
 * trace.
 */
package circlet.code.api

import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

@ApiSerializable
@ApiFlagAnnotation
data class CodeReviewLLMAssistance(
    val description: String,
    val suggestions: String,
    val trace: String?
)
