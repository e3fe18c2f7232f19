/*
 * Closed set of trace origins; only StepExecution carries an id and a description.
 */
package circlet.pipelines.api

sealed class TracingSource {
    object Commit : TracingSource()
    object GraphExecution : TracingSource()
    data class StepExecution(val id: String, val desc: String) : TracingSource()
}
