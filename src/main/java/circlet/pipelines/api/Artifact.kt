package circlet.pipelines.api

import circlet.client.api.packages.GlobalPackageRepository
import circlet.client.api.packages.ProjectPackageRepository
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

import platform.common.ApiFlagAnnotation

/**
 * At most one of the two repository refs is expected per artifact.
 */
@ApiSerializable
data class Artifact(
    val id: String,
    val globalRepository: Ref<GlobalPackageRepository>?,
    val projectRepository: Ref<ProjectPackageRepository>?,
    val name: String,
    val version: String,
    val usageType: ArtifactUsageType,
    val path: String?,
    @ApiFlagAnnotation(ArtifactService.Flags.FileSize::class)
    val size: Long?
)
