package circlet.pipelines.common.api

/**
 * A condition that failed a job execution, as the job webhook event reports it. The client's code
 * names no value, so none is declared.
 */
enum class FailureConditionType
