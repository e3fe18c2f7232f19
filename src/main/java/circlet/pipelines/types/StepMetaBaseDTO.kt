/*
 * Step metadata in one of three shapes, Host, Container or DockerCompose, each with a meta id,
 * display name and requirements.
 */
package circlet.pipelines.types

public sealed class StepMetaBaseDTO {
    public data class Host(
        val metaId: String,
        val displayName: String,
        val requirements: StepRequirementsDTO.HostRequirements,
    ) : StepMetaBaseDTO()

    /**
     * Only this variant carries an image and an optional entry point, and it uses
     * ContainerRequirements where the others use HostRequirements.
     */
    public data class Container(
        val metaId: String,
        val displayName: String,
        val image: String,
        val entryPoint: String?,
        val requirements: StepRequirementsDTO.ContainerRequirements,
    ) : StepMetaBaseDTO()

    public data class DockerCompose(
        val metaId: String,
        val displayName: String,
        val requirements: StepRequirementsDTO.HostRequirements,
    ) : StepMetaBaseDTO()
}
