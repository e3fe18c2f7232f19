/*
 * Splits declared job parameters into two sealed cases, Secret and Text.
 */
package circlet.pipelines.api

sealed class JobExecutionDeclaredParameter : JobExecutionParameter() {

    /**
     * Secret holds a referenceValue rather than a value and does not implement
     * JobParameterWithValue, so code reading values through that interface cannot receive a
     * Secret.
     */
    data class Secret(
        val key: String,
        val referenceValue: String?,
        val defaultValueOverridden: Boolean
    ) : JobExecutionDeclaredParameter()

    data class Text(
        override val key: String,
        override val value: String?,
        val defaultValueOverridden: Boolean
    ) : JobExecutionDeclaredParameter(), JobParameterWithValue

}
