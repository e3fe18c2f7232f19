package circlet.pipelines.api

/**
 * An overview of an execution part, by the name it is shown under.
 */
interface FinishingExecutionOverview {
    val displayName: String?
}
