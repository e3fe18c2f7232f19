/*
 * Sealed status of a commit's script evaluation; Processing, Succeeded and Failed carry the
 * evaluation id, while NotEvaluated and NoDsl carry nothing.
 */
package circlet.automation

public sealed class CommitEvaluationStatus {
    object NotEvaluated : CommitEvaluationStatus()
    data class Processing(val scriptEvaluationId: String) : CommitEvaluationStatus()
    data class Succeeded(val scriptEvaluationId: String) : CommitEvaluationStatus()
    data class Failed(val scriptEvaluationId: String) : CommitEvaluationStatus()
    object NoDsl : CommitEvaluationStatus()

}
