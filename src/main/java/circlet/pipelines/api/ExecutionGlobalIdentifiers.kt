package circlet.pipelines.api

/**
 * Identifies an action execution across the whole server.
 */
data class ActionExecutionGlobalIdentifier(val id: String)

/**
 * Identifies a service execution across the whole server.
 */
data class ServiceExecutionGlobalIdentifier(val id: String)

/**
 * Identifies a DSL script evaluation across the whole server.
 */
data class ScriptEvaluationGlobalIdentifier(val id: String)
