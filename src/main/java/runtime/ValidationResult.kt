package runtime

/**
 * Represents the validation result.
 */
internal data class ValidationResult(val errors: Array<ValidationError>)
