package circlet.common.permissions

/**
 * Creating teams.
 */
object AddNewTeam : RightImpl(
    RightType.Global, "Team.Create",
    "Create teams",
    group = RightGroup.Teams,
    flags = setOf(RightFlags.Member, RightFlags.App),
    grantedRights = listOf(ViewTeams)
), GlobalRight
