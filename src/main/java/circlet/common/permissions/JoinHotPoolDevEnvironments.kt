/*
 * Declares the project right to join hot-pool dev environments and become their owner. It grants
 * CreateDevEnvironments and, unlike its neighbours, is flagged for members only, not apps.
 */
package circlet.common.permissions

object JoinHotPoolDevEnvironments : RightImpl(
    RightType.Project,
    key = "Rd.Workspaces.Unattended.Join",
    title = "Join dev environments from hot pool",
    description = "Allows to join dev environments from hot pool and become their owner",
    RightGroup.DevEnvironments,
    flags = setOf(RightFlags.Member),
    grantedRights = listOf(CreateDevEnvironments)
), ProjectRight
