package circlet.pipelines.common.api

/**
 * Status of a step's action (container or host action); steps themselves carry ExecutionStatus.
 * The client's code names no value, so none is declared.
 */
enum class ActionExecutionStatus
