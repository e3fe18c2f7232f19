/*
 * Lists the kinds of item a project can pin, from code repositories and boards to issue filters
 * and external tracker links. The empty companion object lets extension functions be declared on
 * the type itself.
 */
package circlet.common.projects.pins

import platform.db.annotations.OrderedEnum

enum class ProjectPinnedItemKind : OrderedEnum {
    CodeRepository,
    PlanningIssueBoard,
    PackageRepository,
    AutomationJob,
    Document,
    DocumentFolder,
    DeployTarget,
    DocumentBook,
    DevEnvironment,
    PlanningIssueFilter,
    PlanningIssueFilterForMeAndUnresolved,
    PlanningIssueFilterUnresolved,
    ExternalIssueTrackerLink;

    companion object
}
