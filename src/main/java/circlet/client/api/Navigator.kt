/*
 * Holds the app's named navigation locations in one shared singleton. Each one is built on first
 * access, except pipelines and rd, which are built when the object initializes. Callers read a
 * property, or call chats() or projects(), which return the same cached instances as im and
 * projects. Only team() builds a fresh location on each call, carrying its arguments as
 * parameters.
 */
package circlet.client.api

import runtime.routing.Location
import runtime.routing.LocationParameters

object Navigator {

    val zero: Location by lazy { Location.NULL_LOCATION }

    /**
     * The root of the app's paths: appendPath on it gives the path itself.
     */
    val rootLocation: Location by lazy { Location("") }

    val blog: BlogLocation by lazy { BlogLocation() }

    val documents: DraftsLocation by lazy { DraftsLocation("documents", "documents") }

    val drive: DriveLocation by lazy { DriveLocation() }

    val emailVerification: EmailVerificationLocation by lazy { EmailVerificationLocation() }

    val extensions: ExtensionsLocation by lazy { ExtensionsLocation() }

    val topLevelPageExtension: TopLevelPageExtension by lazy { TopLevelPageExtension() }

    val im: ChatsLocation by lazy { ChatsLocation("im") }

    /**
     * Alias that returns the same lazily built instance as im.
     */
    fun chats(): ChatsLocation = im

    val invitation: InvitationLocation by lazy { InvitationLocation() }

    val invitationLink: InvitationLinkLocation by lazy { InvitationLinkLocation() }

    val linkLogin: LinkLoginLocation by lazy { LinkLoginLocation() }

    val m: MembersLocation by lazy { MembersLocation() }

    val manage: ManageLocation by lazy { ManageLocation() }

    val onboarding: Location by lazy { Location("onboarding") }

    val projects: ProjectsLocation by lazy { ProjectsLocation() }

    fun projects(): ProjectsLocation = projects

    val allProjects: AllProjectsLocation by lazy { AllProjectsLocation() }

    val welcomeLinkLogin: WelcomeLinkLoginLocation by lazy { WelcomeLinkLoginLocation() }

    val rdWarmup: RdWarmupLocation by lazy { RdWarmupLocation() }

    val packages: PackagesLocation by lazy { PackagesLocation("packages") }

    /**
     * Unlike most entries, this one is created eagerly when Navigator first initializes.
     */
    val pipelines: PipelinesLocation = PipelinesLocation()

    val personal: PersonalLocation by lazy { PersonalLocation() }

    val preferences: PreferencesLocation by lazy { PreferencesLocation() }

    val rd: RdLocation = RdLocation()

    val search: SearchLocation by lazy { SearchLocation("search") }

    val experimentalSearch: SearchLocation by lazy { SearchLocation("experimental-search") }

    val calls: TelekomLocation by lazy { TelekomLocation() }

    /**
     * Every call returns a new Location. The role, date and view keys are always present with
     * empty value lists, and a null team or location also maps to an empty list through
     * listOfNotNull. The label falls back from team to location, so team(null, "x") is labelled
     * "x".
     */
    fun team(team: String? = null, location: String? = null): Location {
        return Location(
            "team",
            LocationParameters(hashMapOf("team" to team, "location" to location, "role" to null, "date" to null, "view" to null).mapValues { listOfNotNull(it.value) }),
            label = team ?: location
        )
    }

    val audit: AuditLocation by lazy { AuditLocation() }
}
