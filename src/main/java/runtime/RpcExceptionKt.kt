package runtime

/**
 * Returns the full description of what went wrong in [info].
 */
public fun describe(info: FailureInfo): String {
    // Fields are tried in a fixed order and the first non-null one wins, so message beats
    // description, validation, title, detail and statusText.
    return info.authenticationError
        ?: info.securityError
        ?: info.validationError?.let {
            // Only the first validation error is reported; an empty errors array falls back to the
            // generic "Validation error" text.
            val firstError = it.errors.firstOrNull()
            if (firstError != null) {
                val name = firstError.parameter
                if (name == null) {
                    firstError.message
                } else {
                    "Validation of parameter $name failed: ${firstError.message}"
                }
            } else {
                "Validation error"
            }
        }
        ?: info.requestError
        ?: info.transportError
        ?: info.notFoundError
        ?: checkNotNull(defaultMessage(info))
}

/**
 * Returns a short human-readable summary of what went wrong.
 * It is typically a first error for validation errors.
 */
public fun shortMessage(info: FailureInfo): String {
    // Same priority order as describe, but a validation error yields only its message, without the
    // parameter name.
    return info.authenticationError ?: info.securityError
        ?: info.validationError?.let { it.errors.firstOrNull()?.message ?: /* unlikely */ "Validation error" }
        ?: info.requestError
        ?: info.transportError
        ?: info.notFoundError
        ?: checkNotNull(defaultMessage(info))
}

/**
 * Returns a friendly message describing thrown [e].
 */
public fun messageOf(e: Throwable): String {
    // RpcException is rendered from its FailureInfo; any other throwable uses its message, or
    // toString when the message is null.
    return if (e is RpcException) describe(e.info) else e.message ?: e.toString()
}

/**
 * Returns default message for errors in [info], `null` if any of the error fields are present and the result would not be used.
 */
public fun defaultMessage(info: FailureInfo): String? {
    // Must test the same six fields that describe and shortMessage fall through, or their
    // checkNotNull calls could throw.
    return if (info.authenticationError == null && info.securityError == null && info.validationError == null && info.requestError == null && info.transportError == null && info.notFoundError == null) {
        "An internal server error occurred. Please contact the server administrator or see server logs for details."
    } else {
        null
    }
}
