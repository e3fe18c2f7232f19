package circlet.pipelines.api

/**
 * Marks a JobExecution that carries change summary data; it declares no members.
 */
interface JobExecutionWithChangeSummary : JobExecution
