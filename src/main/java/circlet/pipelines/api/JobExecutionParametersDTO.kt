/*
 * Bundles a job execution's parameters into four lists, split by where each parameter comes from.
 */
package circlet.pipelines.api

data class JobExecutionParametersDTO(
    val declaredParameters: List<JobExecutionDeclaredParameter>,
    val runtimeParameters: List<JobExecutionRuntimeParameter>,
    val projectProvidedParameters: List<JobExecutionProvidedParameter.Project>,
    val runProvidedParameters: List<JobExecutionProvidedParameter.Run>
) {
    companion object {
        /**
         * One shared value with all four lists empty.
         */
        val empty = JobExecutionParametersDTO(emptyList(), emptyList(), emptyList(), emptyList())
    }
}
