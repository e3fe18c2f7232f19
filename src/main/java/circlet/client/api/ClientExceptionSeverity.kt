/*
 * Severity levels for a reported client exception: none, warning or error.
 */
package circlet.client.api

enum class ClientExceptionSeverity {
    NONE,
    WARN,
    ERROR
}
