package circlet.pipelines.api

/**
 * The nested interfaces declare no members and serve only as markers.
 */
sealed class ExecutionOverviewDTOBase {
    interface WithEnvironment

    interface WithFileArtifacts

    interface ContainerBase

    interface WithHostRequirements
}
