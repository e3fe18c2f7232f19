/*
 * Implements IssueReports on the client by forwarding each call to the remote "IssueReports"
 * service through ApiService. Each public method passes null for every argument to a private
 * helper. The helper builds a JSON arguments object, checks the time tracking flag for the two
 * time tracking calls, and calls ApiService.callNotNullDefaults with a lambda that parses the
 * response. The helpers return Any?, and the public methods cast that to their declared type. No
 * state is kept between calls.
 */
package circlet.planning.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.client.api.search.IssueSearchExpression
import circlet.planning.IssueMatrixReport
import circlet.planning.IssueMatrixReportAxisInputField
import circlet.planning.IssueReports
import circlet.planning.IssueTimeTrackingReportRecord
import circlet.planning.IssueTimeTrackingReportState
import circlet.planning.Issues
import circlet.planning.TimeTrackingReportInfo
import circlet.platform.api.ADuration
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.JsonValue
import runtime.json.asLong
import runtime.json.asText
import runtime.json.getElement
import runtime.json.json
import runtime.json.objectMapper

@Suppress("EXPERIMENTAL_API_USAGE", "EXPERIMENTAL_IS_NOT_ENABLED", "REDUNDANT_MODALITY_MODIFIER", "USELESS_CAST", "UnusedImport", "UnusedImport", "UnusedImport", "UnusedImport")
internal class IssueReportsProxy() : IssueReports {
    override suspend fun issueMatrixReport(): IssueMatrixReport {
        // Every argument is null here, so the request names no project, axis fields or search
        // expression.
        return issueMatrixReportResult(null, null, null, null) as IssueMatrixReport
    }

    override suspend fun issueMatrixReportFields(): List<IssueMatrixReportAxisInputField> {
        return issueMatrixReportFieldsResult(null) as List<IssueMatrixReportAxisInputField>
    }

    override suspend fun timeTracking(): Batch<IssueTimeTrackingReportRecord> {
        // batchInfo is null, so no paging information is sent with this request.
        return timeTrackingResult(null, null, null) as Batch<IssueTimeTrackingReportRecord>
    }

    override suspend fun timeTrackingInfo(): TimeTrackingReportInfo {
        return timeTrackingInfoResult(null, null) as TimeTrackingReportInfo
    }

    private suspend fun issueMatrixReportResult(project: ProjectIdentifier?, rowField: IssueMatrixReportAxisInputField?, columnField: IssueMatrixReportAxisInputField?, expression: IssueSearchExpression?): Any? {
        // Each `?.let { it }` gives back the same value, and null stays null, so all four keys are
        // always written into the arguments object.
        val argumentsObject = json {
            "project" to project?.let {
                it
            }
            "rowField" to rowField?.let {
                it
            }
            "columnField" to columnField?.let {
                it
            }
            "expression" to expression?.let {
                it
            }
        }
        // The service name and method name select the remote endpoint, and the lambda turns the
        // returned element into the result, using the call context.
        return ApiService.callNotNullDefaults(null, "IssueReports", "issueMatrixReport", argumentsObject, true) { element, context -> parseIssueMatrixReport(element, context) }
    }

    private suspend fun issueMatrixReportFieldsResult(project: ProjectIdentifier?): Any? {
        val argumentsObject = json {
            "project" to project?.let {
                it
            }
        }
        return ApiService.callNotNullDefaults(null, "IssueReports", "issueMatrixReportFields", argumentsObject, true) { element, context -> parseIssueMatrixReportFields(element, context) }
    }

    private suspend fun timeTrackingResult(batchInfo: BatchInfo?, project: ProjectIdentifier?, state: IssueTimeTrackingReportState?): Any? {
        // The check runs before the arguments are built, so it applies before any remote call is
        // made; timeTrackingInfoResult runs the same check.
        requireApiFlag(Issues.Flags.TimeTrackingReport, null)
        val argumentsObject = json {
            "batchInfo" to batchInfo?.let {
                it
            }
            "project" to project?.let {
                it
            }
            "state" to state?.let {
                it
            }
        }
        return ApiService.callNotNullDefaults(null, "IssueReports", "timeTracking", argumentsObject, true) { element, context -> parseTimeTracking(element, context) }
    }

    private suspend fun timeTrackingInfoResult(project: ProjectIdentifier?, expression: IssueSearchExpression?): Any? {
        requireApiFlag(Issues.Flags.TimeTrackingReport, null)
        val argumentsObject = json {
            "project" to project?.let {
                it
            }
            "expression" to expression?.let {
                it
            }
        }
        // The context is ignored because parseTimeTrackingInfo needs only the element.
        return ApiService.callNotNullDefaults(null, "IssueReports", "timeTrackingInfo", argumentsObject, true) { element, _ -> parseTimeTrackingInfo(element) }
    }

    /**
     * Fails with an exception instead of returning a partial result if the response is not an
     * object or if either field is missing.
     */
    private fun parseTimeTrackingInfo(json: JsonElement): TimeTrackingReportInfo =
        objectMapper.run {
            // This cast throws if the response is not a JSON object, and it smart-casts json for
            // the reads below.
            json as JsonObject
            // itemCount is read and checked but not kept in the result
            (getElement("itemCount", json)!! as JsonValue).asLong()
            // totalTime must be present as a JSON value, and its text is passed to
            // ADuration.parse, so it must be in a form that parser accepts.
            TimeTrackingReportInfo(
                totalTime = ADuration.parse((getElement("totalTime", json)!! as JsonValue).asText())
            )
        }

}
