package circlet.planning

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class IssueMatrixReport(
    val rowField: IssueMatrixReportAxisField,
    val columnField: IssueMatrixReportAxisField,

    val rowValues: List<IssueMatrixReportFieldValue>,
    val columnValues: List<IssueMatrixReportFieldValue>,

    /**
     * counts[i][j] contains count of issues found at row rowValues[i] and column columnValues[j]
     */
    val counts: List<List<Int>>,

    /**
     * rowTotal[i] contains count of issues found at row rowValues[i] (count for all columns)
     */
    val rowTotal: List<Int>,

    /**
     * issue count matched filters
     */
    val total: Int
)
