/*
 * Pairs an execution id with its status; jobId is not kept as a property.
 */
package circlet.client.api.automation

import circlet.pipelines.common.api.ExecutionStatus

class AutomationJobExecution(
    val executionId: String,
    jobId: String,
    val status: ExecutionStatus
)
