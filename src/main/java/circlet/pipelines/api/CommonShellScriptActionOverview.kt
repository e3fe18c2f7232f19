package circlet.pipelines.api

/**
 * Adds no members beyond FinishingExecutionOverview; it serves as a type marker.
 */
interface CommonShellScriptActionOverview : FinishingExecutionOverview
