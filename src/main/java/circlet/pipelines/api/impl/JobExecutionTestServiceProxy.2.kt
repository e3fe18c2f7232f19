/*
 * Wraps an ApiService so that each JobExecutionTestService operation becomes a remote call named
 * by service and operation strings, with a JSON argument object built here and the reply parsed
 * back into DTOs. The three listing methods follow one pattern: they always send jobExecutionId,
 * add each optional filter only when it is non-null, always send a batchInfo object, and hand the
 * reply to a batch parser that yields a Batch. The summary call sends only the id and reads six
 * numbers from the reply. The proxy keeps no state of its own beyond the wrapped service.
 */
package circlet.pipelines.api.impl

import circlet.pipelines.api.JobExecutionTestService
import circlet.pipelines.api.TestStatus
import circlet.pipelines.api.TestsSummaryDTO
import circlet.platform.client.ApiService
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonObject
import runtime.json.JsonValue
import runtime.json.asLong
import runtime.json.getElement

/**
 * Service and operation names are plain strings, so renaming a Kotlin method leaves the remote
 * target unchanged; the strings must be kept in step by hand.
 */
internal class JobExecutionTestServiceProxy(private val service: ApiService) : JobExecutionTestService {
    override suspend fun getTestsClasses(
        jobExecutionId: String,
        packageFilter: String?,
        statusFilter: TestStatus?,
        nameFilter: String?,
        batchInfo: BatchInfo?
    ): Batch<TestClassDTO> =
        service.callNotNullDefaults(
            "JobExecutionTestService",
            "getTestsClasses",
            objectWrapper {
                put("jobExecutionId", jobExecutionId)
                // A null filter is left out of the object entirely rather than sent as a JSON
                // null.
                if (packageFilter != null) {
                    put("packageFilter", packageFilter)
                }
                if (statusFilter != null) {
                    // The status enum is converted with toWrapper and stored under its own field,
                    // unlike the string filters, which go through put.
                    field("statusFilter").put(statusFilter.toWrapper())
                }
                if (nameFilter != null) {
                    put("nameFilter", nameFilter)
                }
                // batchInfo is always sent, as an empty object when absent
                field("batchInfo").obj {
                    if (batchInfo != null) {
                        // toWrapper writes the paging fields into the nested batchInfo object
                        // being built, because the receiver there is that inner object.
                        batchInfo.toWrapper(this)
                    }
                }
            },
            true,
            { parser, callContext -> parseTestsClassesBatch(parser, callContext) }
        )

    /**
     * This method takes no packageFilter, since it lists the packages themselves.
     */
    override suspend fun getTestsPackages(
        jobExecutionId: String,
        statusFilter: TestStatus?,
        nameFilter: String?,
        batchInfo: BatchInfo?
    ): Batch<TestPackageDTO> =
        service.callNotNullDefaults(
            "JobExecutionTestService",
            "getTestsPackages",
            objectWrapper {
                put("jobExecutionId", jobExecutionId)
                if (statusFilter != null) {
                    field("statusFilter").put(statusFilter.toWrapper())
                }
                if (nameFilter != null) {
                    put("nameFilter", nameFilter)
                }
                // batchInfo is always sent, as an empty object when absent
                field("batchInfo").obj {
                    if (batchInfo != null) {
                        batchInfo.toWrapper(this)
                    }
                }
            },
            true,
            { parser, callContext -> parseTestsPackagesBatch(parser, callContext) }
        )

    override suspend fun getTestsResult(
        jobExecutionId: String,
        packageFilter: String?,
        classFilter: String?,
        statusFilter: TestStatus?,
        nameFilter: String?,
        batchInfo: BatchInfo?
    ): Batch<RawTestExecutionDTO> =
        service.callNotNullDefaults(
            "JobExecutionTestService",
            "getTestsResult",
            objectWrapper {
                put("jobExecutionId", jobExecutionId)
                if (packageFilter != null) {
                    put("packageFilter", packageFilter)
                }
                // Only this method accepts classFilter, which narrows results to a single class
                // within the package filter.
                if (classFilter != null) {
                    put("classFilter", classFilter)
                }
                if (statusFilter != null) {
                    field("statusFilter").put(statusFilter.toWrapper())
                }
                if (nameFilter != null) {
                    put("nameFilter", nameFilter)
                }
                // batchInfo is always sent, as an empty object when absent
                field("batchInfo").obj {
                    if (batchInfo != null) {
                        batchInfo.toWrapper(this)
                    }
                }
            },
            true,
            { parser, callContext -> parseTestsResultBatch(parser, callContext) }
        )

    /**
     * Unlike the batch calls, this one passes no flag argument and gives a lambda that builds the
     * DTO straight from the parsed JSON.
     */
    override suspend fun getTestsSummary(jobExecutionId: String): TestsSummaryDTO =
        service.callWithParserDefaults(
            "JobExecutionTestService",
            "getTestsSummary",
            objectWrapper {
                put("jobExecutionId", jobExecutionId)
            },
            { parser, _ ->
                val jsonObject = parser as JsonObject
                // The values are passed to the constructor by position, so their order must match
                // TestsSummaryDTO. A missing key makes !! throw, and a non-value element makes the
                // JsonValue cast throw, so a partial reply fails the whole call instead of
                // yielding defaults.
                TestsSummaryDTO(
                    (getElement("passedTests", jsonObject)!! as JsonValue).asLong(),
                    (getElement("failedTests", jsonObject)!! as JsonValue).asLong(),
                    (getElement("ignoredTests", jsonObject)!! as JsonValue).asLong(),
                    (getElement("passedTestsDuration", jsonObject)!! as JsonValue).asLong(),
                    (getElement("failedTestsDuration", jsonObject)!! as JsonValue).asLong(),
                    (getElement("ignoredTestDuration", jsonObject)!! as JsonValue).asLong()
                )
            }
        )
}
