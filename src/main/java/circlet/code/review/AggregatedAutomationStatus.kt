/*
 * Enumerates seven states of a combined automation status, success through failure.
 */
package circlet.code.review

enum class AggregatedAutomationStatus {
    SUCCEEDED,
    NOT_STARTED,
    WAITING,
    RUNNING,
    STOPPED,
    MISSING,
    FAILED
}
