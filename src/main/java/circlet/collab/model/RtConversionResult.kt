/*
 * Models the outcome of a rich-text conversion as a sealed hierarchy: success with optional text,
 * failure with a reason, and a comparison-failure variant whose instances all compare equal.
 */
package circlet.collab.model

sealed class RtConversionResult {
    data class Success(val text: String? = "OK") : RtConversionResult() {
        override fun toString(): String = "success($text)"

        companion object {
            /**
             * Shared instance whose text is "OK".
             */
            val defaultResult = Success()
        }
    }

    data class Failure(val reason: String) : RtConversionResult() {
        override fun toString(): String = "failure($reason)"
    }

    class IntermediateTextComparisonFailure : RtConversionResult() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return other is IntermediateTextComparisonFailure
        }

        // All instances hash alike, matching equals
        override fun hashCode(): Int = 0

        override fun toString(): String = "intermediateTextComparisonFailure(null)"
    }
}
