package runtime

/**
 * All fields default to null, so FailureInfo() carries no failure.
 */
data class FailureInfo(
    val authenticationError: String? = null,
    val securityError: String? = null,
    val validationError: ValidationResult? = null,
    val requestError: String? = null,
    val transportError: String? = null,
    val notFoundError: String? = null,
) {
    /**
     * The text of the first error that is set, in the order of the fields; null with none.
     */
    val message: String?
        get() = authenticationError ?: securityError ?: validationError?.errors?.joinToString { it.message }
            ?: requestError ?: transportError ?: notFoundError
}
