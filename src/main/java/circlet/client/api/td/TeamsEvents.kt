/*
 * Defines the teams metrics group. The team lifecycle events share a teamId long column through
 * TeamEvent. The create-team dialog event instead records its origin through an enum column mapped
 * to the key string. UseDefaultManagerProperty declares no columns.
 */
package circlet.client.api.td

import circlet.platform.metrics.product.MetricsEvent
import circlet.platform.metrics.product.MetricsEventGroup

@Suppress("PublicApiImplicitType")
object TeamsEvents : MetricsEventGroup("teams", "Teams events") {
    enum class CreateTeamOrigin(val key: String) {
        MENU("menu"),
        TEAM_CHOOSER("team-chooser"),
        LANDING_PAGE("landing-page"),
        TEAM_DIRECTORY_HEADER_DROPDOWN("team-directory-header-dropdown"),
        TEAM_DIRECTORY_HEADER_TEAM_SELECTOR("team-directory-header-team-selector"),
        TEAM_DIRECTORY_ONBOARDING_BANNER("team-directory-onboarding-banner"),
        TEAMS_HEADER("teams-header"),
        TEAMS_BLANK("teams-blank"),
        ;
    }

    /**
     * Declared above TeamEvent, which Kotlin allows, since nested declarations may refer to each
     * other in any order.
     */
    object CreateTeam : TeamEvent("create-team", "User creates new team")


    /**
     * Archive, restore, disband and create all extend this, so each of them carries only teamId.
     */
    abstract class TeamEvent(name: String, description: String) : MetricsEvent(TeamsEvents, name, description) {
        val teamId by longColumn("teamId", "Team ID", stats = true)
    }

    object ArchiveTeam : TeamEvent("archive-team", "User archives team")
    object RestoreArchivedTeam : TeamEvent("restore-archived-team", "User restores archived team")
    object DisbandTeam : TeamEvent("disband-team", "User disbands team")
    object RestoreDisbandedTeam : TeamEvent("restore-disbanded-team", "User restored disbanded team")

    /**
     * Extends MetricsEvent directly, so it has eventOrigin but no teamId.
     */
    object DialogCreateTeam : MetricsEvent(TeamsEvents, "dialog-create-team", "User creates a new team (UI event)") {
        val eventOrigin by enumColumn(CreateTeamOrigin::class, "eventOrigin", "Event origin", false) { key }
    }

    object UseDefaultManagerProperty : MetricsEvent(TeamsEvents, "use-default-manager-property", "A default manager for a team was set")
}
