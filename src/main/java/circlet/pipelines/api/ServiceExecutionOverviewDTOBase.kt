package circlet.pipelines.api

sealed class ServiceExecutionOverviewDTOBase() : ExecutionOverviewDTOBase() {
    /**
     * Memory and CPU are passed as preformatted strings, so clients display them without parsing
     * units.
     */
    data class Container(
        val image: String,
        val environment: List<EnvironmentVariableKV>,
        val args: List<String>,
        val entryPoint: String?,
        val formattedMemoryMbRequirement: String?,
        val formattedCpuMillisRequirement: String?
    ) : ServiceExecutionOverviewDTOBase(), ExecutionOverviewDTOBase.ContainerBase, ExecutionOverviewDTOBase.WithEnvironment
}
