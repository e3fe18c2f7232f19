/*
 * Declares the project right to view application logs. It is marked HttpApiHiddenSubclass, flagged
 * for members and apps, and grants ViewProject.
 */
package circlet.common.permissions

import circlet.platform.api.annotations.HttpApiHiddenSubclass

@HttpApiHiddenSubclass
object HostingViewAppLogs : RightImpl(
    RightType.Project,
    key = "Project.Hosting.ViewAppLogs",
    title = "View application logs",
    description = "Allow to view application logs",
    RightGroup.Hosting,
    flags = setOf(RightFlags.Member, RightFlags.App),
    grantedRights = listOf(ViewProject)
), ProjectRight
