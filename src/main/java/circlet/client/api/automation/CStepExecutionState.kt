package circlet.client.api.automation

/**
 * Execution state of the step
 */
enum class CStepExecutionState {
    /**
     * Step is waiting its turn
     */
    WAITING,

    /**
     * Step is executing
     */
    RUNNING,

    /**
     * Step finished its work
     */
    FINISHED
}
