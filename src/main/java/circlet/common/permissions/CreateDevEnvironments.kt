/*
 * Project right, for members and apps, to create dev environments and manage their lifecycle, in
 * the dev environments group.
 */
package circlet.common.permissions

object CreateDevEnvironments :
    RightImpl(
        RightType.Project,
        "Rd.Workspaces.Create",
        "Create dev environments",
        "Allows to create dev environments and manage their lifecycle",
        RightGroup.DevEnvironments,
        setOf(RightFlags.Member, RightFlags.App),
    ),
    ProjectRight
