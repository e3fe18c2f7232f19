/*
 * Defines the route under "issue-report" and its child locations for matrix and issue reports,
 * each in CSV or XLSX form.
 */
package circlet.planning

import runtime.routing.Location

class DownloadIssueReportsLocation : Location("issue-report") {
    /**
     * Each child location is built from appendPath only on first access, then reused.
     */
    val matrixCsv by lazy { Location(appendPath("matrix.csv")) }
    val matrixXlsx by lazy { Location(appendPath("matrix.xlsx")) }
    val issuesCsv by lazy { Location(appendPath("issues.csv")) }
    val issuesXlsx by lazy { Location(appendPath("issues.xlsx")) }
}
