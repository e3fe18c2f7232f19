/*
 * Row of a job list: a job, its possibly absent execution, whether it is required, and its status.
 */
package circlet.automation

import circlet.client.api.automation.AutomationJobExecution

public data class JobExecutionListItem(
    val jobId: String,
    val jobName: String,
    val execution: AutomationJobExecution?,
    val required: Boolean,
    val status: JobStatus
)
