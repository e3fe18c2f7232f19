/*
 * Defines overview records for pipeline steps, split by where the step runs: a container, a host
 * or Docker Compose. Each variant carries a display name, environment pairs, a finish state,
 * optional worker details and nullable file artifact and cache rules. It also adds whatever fields
 * its extra interfaces require.
 */
package circlet.pipelines.api

import platform.common.ApiFlagAnnotation

abstract class StepExecutionOverviewDTOBase : FinishingExecutionOverviewDTOBase(),
    ExecutionOverviewDTOBase.WithEnvironment, ExecutionOverviewDTOBase.WithFileArtifacts {

    /**
     * ContainerBase is satisfied by the image, args, entry point and the formatted memory and CPU
     * requirement strings; the two requirement strings may be null.
     */
    data class Container(
        override val displayName: String?,
        override val image: String,
        override val environment: List<Pair<String, String>>,
        override val args: List<String>,
        override val entryPoint: String?,
        val finishState: ExecutionStepFinishStateDTO,
        val workerDetails: WorkerDetails?,
        @ApiFlagAnnotation
        override val fileArtifactDetails: List<FileArtifactRuleDTO>?,
        @ApiFlagAnnotation
        override val fileCacheDetails: List<FileCacheRuleDTO>?,
        override val formattedMemoryMbRequirement: String?,
        override val formattedCpuMillisRequirement: String?
    ) : StepExecutionOverviewDTOBase(), ExecutionOverviewDTOBase.ContainerBase

    data class Host(
        override val displayName: String?,
        override val environment: List<Pair<String, String>>,
        val finishState: ExecutionStepFinishStateDTO,
        val workerDetails: WorkerDetails?,
        override val requirements: HostRequirementsDTO,
        @ApiFlagAnnotation
        override val fileArtifactDetails: List<FileArtifactRuleDTO>?,
        @ApiFlagAnnotation
        override val fileCacheDetails: List<FileCacheRuleDTO>?
    ) : StepExecutionOverviewDTOBase(), ExecutionOverviewDTOBase.WithHostRequirements

    /**
     * Unlike Host, this variant has no host requirements and implements nothing beyond what the
     * base class brings.
     */
    data class DockerCompose(
        override val displayName: String?,
        override val environment: List<Pair<String, String>>,
        val finishState: ExecutionStepFinishStateDTO,
        val workerDetails: WorkerDetails?,
        @ApiFlagAnnotation
        override val fileArtifactDetails: List<FileArtifactRuleDTO>?,
        @ApiFlagAnnotation
        override val fileCacheDetails: List<FileCacheRuleDTO>?
    ) : StepExecutionOverviewDTOBase()
}
