/*
 * Holds either a numeric exit code or, when none is available, a state string instead.
 */
package circlet.pipelines.api

sealed class ExitCode {
    data class Available(val exitCode: Int) : ExitCode()
    data class NotAvailable(val state: String) : ExitCode()
}
