package circlet.pipelines.api

/**
 * An execution that tells what triggered it.
 */
interface JobExecutionWithTrigger {
    val triggerInfo: TriggerDTO
}
