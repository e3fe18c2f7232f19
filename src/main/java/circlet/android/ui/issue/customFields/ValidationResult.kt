/*
 * Result of a field check: the single Success object, or Fail carrying the message to show.
 */
package circlet.android.ui.issue.customFields

sealed class ValidationResult {
    object Success : ValidationResult()
    data class Fail(val message: String) : ValidationResult()
}
