package circlet.pipelines.api

/**
 * Marker interface with no members, used only to tag overview types.
 */
interface FinishingExecutionOverview
