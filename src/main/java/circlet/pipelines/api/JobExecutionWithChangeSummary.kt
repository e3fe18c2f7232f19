package circlet.pipelines.api

/**
 * A JobExecution that carries change summary data: the number of changes.
 */
interface JobExecutionWithChangeSummary : JobExecution {
    val changesCount: Int
}
