package circlet.pipelines.api

/**
 * Widens JobExecutionWithChangeSummary with the branch and commit of the changes.
 */
interface JobExecutionWithChangeDetails : JobExecutionWithChangeSummary {
    val branch: String
    val commit: String
}
