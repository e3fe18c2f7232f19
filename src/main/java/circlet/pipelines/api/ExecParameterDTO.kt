/*
 * Closed set of parameter kinds for a graph execution, so a `when` over the subclasses can be
 * exhaustive. Plain parameters carry initial and new values, while secrets expose only their key
 * and whether the default was overridden.
 */
package circlet.pipelines.api

sealed class ExecParameterDTO {
    data class GraphExecParameterDTO(
        val key: String,
        val initialValue: String?,
        val newValue: String?,
        val defaultValueOverridden: Boolean
    ) : ExecParameterDTO()

    data class GraphExecSecretDTO(
        val key: String,
        val defaultValueOverridden: Boolean
    ) : ExecParameterDTO()

    data class GraphExecProvidedParameterDTO(val key: String, val value: String) : ExecParameterDTO()
    data class GraphExecProjectParameterDTO(val key: String, val value: String) : ExecParameterDTO()
    data class GraphExecProjectSecretDTO(val key: String) : ExecParameterDTO()
}
