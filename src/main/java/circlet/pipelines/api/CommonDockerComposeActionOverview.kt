package circlet.pipelines.api

/**
 * Marks the overview of a Docker Compose action.
 */
interface CommonDockerComposeActionOverview : FinishingExecutionOverview
