/*
 * Service execution overview whose only variant describes a container by image, entry point,
 * arguments, environment and formatted resource requirements.
 */
package circlet.pipelines.api

sealed class ServiceExecutionOverviewDTOBase() : ExecutionOverviewDTOBase() {
    /**
     * Memory and CPU requirements come already formatted as strings, or null when absent.
     */
    data class Container(
        override val image: String,
        val environment: List<EnvironmentVariableKV>,
        override val args: List<String>,
        override val entryPoint: String?,
        override val formattedMemoryMbRequirement: String?,
        override val formattedCpuMillisRequirement: String?
    ) : ServiceExecutionOverviewDTOBase(), ExecutionOverviewDTOBase.ContainerBase, ExecutionOverviewDTOBase.WithEnvironment
}
