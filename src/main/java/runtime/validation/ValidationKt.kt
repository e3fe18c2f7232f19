package runtime.validation

import runtime.FailureInfo
import runtime.RpcException
import runtime.ValidationError
import runtime.ValidationResult

/**
 * Fails the current action with a validation error for [parameter]; messageOf renders it as
 * "Validation of parameter [parameter] failed: [message]", the same as a validation error from the server.
 */
fun reportValidationError(message: String, parameter: String?): Nothing {
    val info = FailureInfo(validationError = ValidationResult(arrayOf(ValidationError(message, parameter))))
    throw RpcException(info, parameter ?: "validation")
}
