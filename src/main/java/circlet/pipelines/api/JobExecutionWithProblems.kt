package circlet.pipelines.api

/**
 * An execution that reports the conditions it failed on.
 */
interface JobExecutionWithProblems {
    val failureConditions: Collection<FailureConditionDTO>
}
