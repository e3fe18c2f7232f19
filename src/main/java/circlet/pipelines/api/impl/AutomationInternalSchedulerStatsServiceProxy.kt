/*
 * Sends each scheduler statistics query, and the request to stop a graph execution, to the remote
 * AutomationInternalSchedulerStatsService by method name through ApiService, with batching enabled
 * on every call. Arguments are built with the j builder. The seven query methods go through
 * callNotNullDefaults and turn the reply into results with a parse function.
 * terminateGraphExecution uses callDefaults and has no parser. The proxy keeps no state of its
 * own, so its methods can be called in any order.
 */
package circlet.pipelines.api.impl

import circlet.pipelines.api.AutomationInternalSchedulerStatsService
import circlet.pipelines.api.ExecutionState
import circlet.pipelines.api.SortFieldType
import circlet.pipelines.api.SortOrderType
import circlet.platform.client.ApiService
import runtime.batch.Batch
import runtime.batch.BatchInfo

/**
 * The service name string is repeated in all eight calls, so changing it means editing each one.
 */
internal class AutomationInternalSchedulerStatsServiceProxy : AutomationInternalSchedulerStatsService {
    /**
     * Takes no arguments, so the args block is left empty; parseGraphExecutionStats builds the
     * returned list from the reply.
     */
    override suspend fun graphExecutionStats(): List<GraphExecutionSchedulerStats> {
        return ApiService.callNotNullDefaults<List<GraphExecutionSchedulerStats>>(
            service = "AutomationInternalSchedulerStatsService",
            name = "graphExecutionStats",
            args = j {
            },
            batching = true,
            parse = ::parseGraphExecutionStats
        )
    }

    /**
     * Uses the same parseOverallStats reference as scriptEvaluationOverallStats, so a change to
     * that parser affects both queries.
     */
    override suspend fun jobExecutionOverallStats(): List<JobExecutionOverallStats> {
        return ApiService.callNotNullDefaults<List<JobExecutionOverallStats>>(
            service = "AutomationInternalSchedulerStatsService",
            name = "jobExecutionOverallStats",
            args = j {
            },
            batching = true,
            parse = ::parseOverallStats
        )
    }

    /**
     * The reply is a Batch page, parsed by parseJobExecutionProjectStats.
     */
    override suspend fun jobExecutionProjectStats(projectFilter: String?, sortOrder: SortOrderType?, sortField: SortFieldType?, batchInfo: BatchInfo?): Batch<JobExecutionProjectStats> {
        return ApiService.callNotNullDefaults<Batch<JobExecutionProjectStats>>(
            service = "AutomationInternalSchedulerStatsService",
            name = "jobExecutionProjectStats",
            args = j {
                // The batchInfo field is written on every call, whether or not batchInfo is given;
                // when it is null the nested j block adds nothing, so the field is sent with empty
                // content.
                field("batchInfo") {
                    sink(j {
                        if (batchInfo != null) {
                            TODO()
                        }
                    })
                }
                // The parameter projectFilter is sent under the key projectNameFilter and goes to
                // addString without a null check, unlike the sort fields below, which are added
                // only when non-null.
                addString("projectNameFilter", projectFilter)
                if (sortOrder != null) {
                    field("sortOrder") {
                        TODO()
                    }
                }
                if (sortField != null) {
                    field("sortField") {
                        TODO()
                    }
                }
            },
            batching = true,
            parse = ::parseJobExecutionProjectStats
        )
    }

    /**
     * Pages job statistics narrowed by job name, execution state and project; every filter is
     * optional.
     */
    override suspend fun jobExecutionStats(
        jobNameFilter: String?,
        state: ExecutionState?,
        projectID: String?,
        batchInfo: BatchInfo?
    ): Batch<JobExecutionSchedulerStats> {
        return ApiService.callNotNullDefaults<Batch<JobExecutionSchedulerStats>>(
            service = "AutomationInternalSchedulerStatsService",
            name = "jobExecutionStats",
            args = j {
                field("batchInfo") {
                    sink(j {
                        if (batchInfo != null) {
                            TODO()
                        }
                    })
                }
                // jobNameFilter is passed as it stands, null included, while projectID below is
                // checked first.
                addString("jobNameFilter", jobNameFilter)
                if (state != null) {
                    field("state") {
                        TODO()
                    }
                }
                // projectID is sent under the key projectId only when non-null, so a null leaves
                // the key out of the arguments entirely.
                if (projectID != null) {
                    addString("projectId", projectID)
                }
            },
            batching = true,
            parse = ::parseJobExecutionStats
        )
    }

    /**
     * Parsed by the same parseOverallStats as jobExecutionOverallStats.
     */
    override suspend fun scriptEvaluationOverallStats(): List<ScriptEvaluationOverallStats> {
        return ApiService.callNotNullDefaults<List<ScriptEvaluationOverallStats>>(
            service = "AutomationInternalSchedulerStatsService",
            name = "scriptEvaluationOverallStats",
            args = j {
            },
            batching = true,
            parse = ::parseOverallStats
        )
    }

    /**
     * Same argument layout as jobExecutionProjectStats, with the repository name in place of the
     * project name.
     */
    override suspend fun scriptEvaluationRepoStats(repoFilter: String?, sortOrder: SortOrderType?, sortField: SortFieldType?, batchInfo: BatchInfo?): Batch<ScriptEvaluationRepoStats> {
        return ApiService.callNotNullDefaults<Batch<ScriptEvaluationRepoStats>>(
            service = "AutomationInternalSchedulerStatsService",
            name = "scriptEvaluationRepoStats",
            args = j {
                field("batchInfo") {
                    sink(j {
                        if (batchInfo != null) {
                            TODO()
                        }
                    })
                }
                // The parameter repoFilter is sent under the key repoNameFilter without a null
                // check.
                addString("repoNameFilter", repoFilter)
                if (sortOrder != null) {
                    field("sortOrder") {
                        TODO()
                    }
                }
                if (sortField != null) {
                    field("sortField") {
                        TODO()
                    }
                }
            },
            batching = true,
            parse = ::parseScriptEvaluationRepoStats
        )
    }

    /**
     * Has no name filter, so the arguments hold only batchInfo, an optional state and an optional
     * repositoryId.
     */
    override suspend fun scriptEvaluationStats(state: ExecutionState?, repositoryId: String?, batchInfo: BatchInfo?): Batch<ScriptEvaluationSchedulerStats> {
        return ApiService.callNotNullDefaults<Batch<ScriptEvaluationSchedulerStats>>(
            service = "AutomationInternalSchedulerStatsService",
            name = "scriptEvaluationStats",
            args = j {
                field("batchInfo") {
                    sink(j {
                        if (batchInfo != null) {
                            TODO()
                        }
                    })
                }
                if (state != null) {
                    field("state") {
                        TODO()
                    }
                }
                // repositoryId is added only when non-null; otherwise the key is absent.
                if (repositoryId != null) {
                    addString("repositoryId", repositoryId)
                }
            },
            batching = true,
            parse = ::parseScriptEvaluationStats
        )
    }

    /**
     * Uses callDefaults typed as Unit with no parse function, so no reply data is read; the
     * nullable ID goes to addString under graphExecutionId without a check.
     */
    override suspend fun terminateGraphExecution(graphExecutionID: String?) {
        return ApiService.callDefaults<Unit>(
            service = "AutomationInternalSchedulerStatsService",
            name = "terminateGraphExecution",
            args = j {
                addString("graphExecutionId", graphExecutionID)
            },
            batching = true
        )
    }
}
