/*
 * Read-only view model exposing nullable job rows and a commit's evaluation status.
 */
package circlet.automation

import runtime.reactive.Property

public interface JobExecutionListVM {
    public val items: Property<List<JobExecutionListItem>?>

    public val evaluationStatus: Property<CommitEvaluationStatus>
}
