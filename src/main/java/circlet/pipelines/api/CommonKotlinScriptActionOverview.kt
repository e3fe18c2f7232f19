package circlet.pipelines.api

/**
 * Marks the overview of a Kotlin script action, in a container or on a host.
 */
interface CommonKotlinScriptActionOverview : FinishingExecutionOverview
