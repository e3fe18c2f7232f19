/*
 * Describes what a pipeline step needs from a worker in one of two shapes: a container step or a
 * host step, where the host step also constrains the OS.
 */
package circlet.pipelines.types

abstract class StepRequirementsDTO {
    data class ContainerRequirements(
        val workerTags: WorkerTagsRequirementsDTO,
        val resource: ResourceRequirementsDTO
    ) : StepRequirementsDTO()

    data class HostRequirements(
        val workerTags: WorkerTagsRequirementsDTO,
        val os: OSRequirementsDTO,
        val resource: ResourceRequirementsDTO
    ) : StepRequirementsDTO()
}
