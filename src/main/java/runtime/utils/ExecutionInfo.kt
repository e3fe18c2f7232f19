package runtime.utils

/**
 * What a repeatable execution does, as its log lines name it.
 */
internal class ExecutionInfo(val operationDescription: String)
