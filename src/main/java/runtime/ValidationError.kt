package runtime

import platform.common.GeneratePublicJsonifyFunction

/**
 * The annotation asks for a public jsonify function to be generated for this type.
 */
@GeneratePublicJsonifyFunction
data class ValidationError(
    /** Error description. */
    val message: String,
    /** Name of the affected parameter, or `null`. */
    val parameter: String?
)
