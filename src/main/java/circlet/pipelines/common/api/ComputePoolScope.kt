package circlet.pipelines.common.api

/**
 * Whether a compute pool serves the whole organization or one project.
 */
enum class ComputePoolScope {
    Organization,
    Project
}
