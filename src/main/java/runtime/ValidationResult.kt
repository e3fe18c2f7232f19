package runtime

/**
 * Represents the validation result.
 */
data class ValidationResult(val errors: Array<ValidationError>)
