/*
 * An error together with the list of its causes.
 */
package runtime.logging

data class SuppressedError(val error: ErrorInfo, val causes: List<ErrorInfo>)
