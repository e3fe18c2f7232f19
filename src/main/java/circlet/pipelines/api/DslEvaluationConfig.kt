/*
 * Bundles experimental opt-in names with runtime info for DSL evaluation.
 */
package circlet.pipelines.api

data class DslEvaluationConfig(
    val experimentalOptIns: List<String>,
    val runtimeInfo: DslRuntimeInfo,
)
