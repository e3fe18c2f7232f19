/*
 * Outcome of a launch: an execution id on success, otherwise a message.
 */
package circlet.pipelines.types

public sealed class LaunchResult {
    public data class Success(val executionId: String) : LaunchResult()

    public data class Error(val message: String) : LaunchResult()
}
