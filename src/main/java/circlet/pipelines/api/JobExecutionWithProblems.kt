package circlet.pipelines.api

/**
 * Marker interface with no members.
 */
interface JobExecutionWithProblems
