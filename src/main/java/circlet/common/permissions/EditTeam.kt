package circlet.common.permissions

/**
 * Teams-scoped right that needs a verified email and depends on ViewTeams.
 */
object EditTeam : RightImpl(
    RightType.Team,
    id = "Team.Edit",
    name = "Update teams",
    description = null,
    RightGroup.Teams,
    defaultFlags = setOf(RightFlags.Member, RightFlags.App),
    requiresVerifiedMail = true,
    dependencies = listOf(ViewTeams)
), TeamRight
