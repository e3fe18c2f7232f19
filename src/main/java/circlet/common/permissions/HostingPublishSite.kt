/*
 * Declares the project right to publish static sites or applications. Its key ends in Publish
 * rather than PublishSite, and it is marked HttpApiHiddenSubclass and grants ViewProject.
 */
package circlet.common.permissions

import circlet.platform.api.annotations.HttpApiHiddenSubclass

@HttpApiHiddenSubclass
object HostingPublishSite : RightImpl(
    RightType.Project,
    key = "Project.Hosting.Publish",
    title = "Publish sites or applications",
    description = "Allow publish static web sites or applications",
    RightGroup.Hosting,
    flags = setOf(RightFlags.Member, RightFlags.App),
    grantedRights = listOf(ViewProject)
), ProjectRight
