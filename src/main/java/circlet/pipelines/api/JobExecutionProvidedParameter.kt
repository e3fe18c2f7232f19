/*
 * Parameters given to an execution from outside the job, split into project-level and run-level
 * kinds.
 */
package circlet.pipelines.api

sealed class JobExecutionProvidedParameter : JobExecutionParameter() {
    sealed class Project : JobExecutionProvidedParameter() {
        data class Text(override val key: String, override val value: String) : Project(), JobParameterWithValue

        /**
         * Holds only the key: unlike Text, Secret has no value and does not implement
         * JobParameterWithValue.
         */
        data class Secret(val key: String) : Project()
    }

    sealed class Run : JobExecutionParameter() {
        data class Text(override val key: String, override val value: String) : Run(), JobParameterWithValue
    }
}
