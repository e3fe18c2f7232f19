package circlet.common.permissions

import circlet.platform.api.annotations.HttpApiHiddenSubclass

/**
 * Log viewing for hosted applications, hidden from the HTTP API and dependent on ViewProject.
 */
@HttpApiHiddenSubclass
object HostingViewAppLogs : RightImpl(
    RightType.Project,
    id = "Project.Hosting.ViewAppLogs",
    name = "View application logs",
    description = "Allow to view application logs",
    RightGroup.Hosting,
    defaultFlags = setOf(RightFlags.Member, RightFlags.App),
    dependencies = listOf(ViewProject)
), ProjectRight
