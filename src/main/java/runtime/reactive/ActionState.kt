package runtime.reactive

/**
 * Where a triggered action stands: waiting, running, done, or failed with its error.
 */
sealed class ActionState {
    object Pending : ActionState()
    object InProgress : ActionState()
    object Completed : ActionState()
    data class Failed(val throwable: Throwable) : ActionState()
}
