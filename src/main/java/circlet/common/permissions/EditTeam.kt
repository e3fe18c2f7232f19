/*
 * Declares the team right to update teams, flagged for members and apps, with ViewTeams as its
 * granted right.
 */
package circlet.common.permissions

object EditTeam : RightImpl(
    RightType.Team,
    key = "Team.Edit",
    title = "Update teams",
    description = null,
    RightGroup.Teams,
    flags = setOf(RightFlags.Member, RightFlags.App),
    grantedRights = listOf(ViewTeams)
), TeamRight
