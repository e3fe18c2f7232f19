/*
 * Overview DTOs can mix in these interfaces for environment pairs, artifact and cache rules,
 * container settings or host requirements.
 */
package circlet.pipelines.api

/**
 * The nested interfaces name the parts that the overviews of steps share.
 */
sealed class ExecutionOverviewDTOBase {
    interface WithEnvironment {
        val environment: List<Pair<String, String>>
    }

    interface WithFileArtifacts {
        /**
         * Both rule lists are nullable, so null is distinct from an empty list.
         */
        val fileArtifactDetails: List<FileArtifactRuleDTO>?
        val fileCacheDetails: List<FileCacheRuleDTO>?
    }

    interface ContainerBase {
        val image: String
        val args: List<String>
        val entryPoint: String?
        val formattedMemoryMbRequirement: String?
        val formattedCpuMillisRequirement: String?
    }

    interface WithHostRequirements {
        val requirements: HostRequirementsDTO
    }
}
