package circlet.pipelines.api

/**
 * Adds no members; it only widens JobExecutionWithChangeSummary.
 */
interface JobExecutionWithChangeDetails : JobExecutionWithChangeSummary
