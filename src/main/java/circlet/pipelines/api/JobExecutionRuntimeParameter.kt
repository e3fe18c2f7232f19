/*
 * A runtime parameter keeps both an initial and a final value, and either may be null.
 */
package circlet.pipelines.api

sealed class JobExecutionRuntimeParameter : JobExecutionParameter() {
    data class Text(val key: String, val initialValue: String?, val finalValue: String?) : JobExecutionRuntimeParameter()
}
