/*
 * Defines named groups for filing rights, each a singleton subclass of the abstract RightGroup
 * holding a display name. Identity rests on the name alone: equals and hashCode are final and both
 * read only name, so two groups with the same text are equal and take one slot in a set or map.
 * Because the class is abstract and open, groups declared elsewhere, such as the AttachmentsGroup
 * passed as a group above, follow the same rule. Some groups carry feature annotations from
 * circlet.features; this file shows no code that reads them.
 */
package circlet.common.permissions

import circlet.features.Blogs
import circlet.features.Calendar
import circlet.features.CustomFields
import circlet.features.SpaceOnboardingHints

/**
 * The name is both the display text and the whole identity, so renaming a group changes which
 * groups it equals.
 */
abstract class RightGroup(val name: String) {
    object Application : RightGroup("Application")

    @CustomFields
    object GlobalCustomFields : RightGroup("Global Custom Fields")

    object EmailVerification : RightGroup("Email Address Verification")

    object Loggers : RightGroup("Loggers")

    object FeatureFlags : RightGroup("Feature Flags")

    object Internal : RightGroup("Internal")

    object BusinessEntities : RightGroup("Business Entities")

    object MemberBusinessEntities : RightGroup("Member Business Entities")

    @circlet.features.Locations
    object Locations : RightGroup("Locations")

    @circlet.features.Locations
    object MemberLocations : RightGroup("Member Locations")

    @circlet.features.Locations
    object MemberLocationsOnMap : RightGroup("Member Locations On Map")

    @Calendar
    object AbsenceTypes : RightGroup("Absence Types")

    object EquipmentTypes : RightGroup("Equipment Types")

    @Calendar
    object MemberAbsences : RightGroup("Member Absences")

    @Calendar
    object MemberVacationPeriods : RightGroup("Member Vacation Periods")

    object MemberWorkingDays : RightGroup("Member Working Days")

    object Positions : RightGroup("Positions")

    object Organization : RightGroup("Organization")

    object Permissions : RightGroup("Permissions")

    @circlet.features.CodeReview
    object CodeReview : RightGroup("Code Review")

    object CodeReviewComments : RightGroup("Code Review Comments")

    object Hosting : RightGroup("Hosting")

    object Project : RightGroup("Project")

    object ProjectParameters : RightGroup("Project Parameters")

    object ProjectTopics : RightGroup("Project Topics")

    object Channels : RightGroup("Channels")

    /**
     * The object name and its display text differ here, and equality uses only the text "Git
     * Repositories".
     */
    object VcsRepositories : RightGroup("Git Repositories")

    object PackageRepositories : RightGroup("Package Repositories")

    object Documents : RightGroup("Documents")

    /**
     * Books reuses the text "Documents", so Books == Documents is true and both give the same
     * hash. A HashSet holding both keeps just one of them.
     */
    @Deprecated(message = "")
    object Books : RightGroup("Documents")

    @Blogs
    object Articles : RightGroup("Articles")

    @Blogs
    object ArticlesComments : RightGroup("Article Comments")

    object TeamMembers : RightGroup("Team Members")

    object Teams : RightGroup("Teams")

    object Chat : RightGroup("Chats")

    object DirectMessages : RightGroup("Direct Messages")

    object Reactions : RightGroup("Reactions")

    object AccessControl : RightGroup("Access Control")

    /**
     * Equality goes by the text "Restricted Projects", not by the object name PrivateProjects.
     */
    object PrivateProjects : RightGroup("Restricted Projects")

    object Members : RightGroup("Members")

    object MemberCustomFields : RightGroup("Member Custom Fields")

    object MemberAuthSessions : RightGroup("Member Authentication Sessions")

    object MemberConsents : RightGroup("Member Consents")

    object MemberLanguages : RightGroup("Member Languages")

    object MemberCredentials : RightGroup("Member Credentials")

    object MemberPermanentTokens : RightGroup("Member Permanent Tokens")

    object MemberWiFiCredentials : RightGroup("Member WiFi Credentials")

    object MemberTeams : RightGroup("Member Teams")

    object MemberGoogleAccount : RightGroup("Member Google Account")

    object MemberData : RightGroup("Member Data")

    object MemberNotificationSettings : RightGroup("Member Notification Settings")

    object DevEnvironments : RightGroup("Dev Environments")

    object AuthenticationModules : RightGroup("Authentication Modules")

    object TwoFactorAuthentication : RightGroup("Two-Factor Authentication")

    object VaultConnection : RightGroup("Vault Connections")

    @SpaceOnboardingHints
    object OnboardingHints : RightGroup("Onboarding Hints")

    @circlet.features.Automation
    object Automation : RightGroup("Automation")

    object ProjectSecrets : RightGroup("Project Secrets")

    object ProjectResponsibilities : RightGroup("Project Responsibilities")

    object GlobalDeploymentsRights : RightGroup("Global Deployments")

    /**
     * Reference identity returns true at once. Otherwise any RightGroup of any subclass matches
     * when the names are equal, so Books compared with Documents gives true. Null and values that
     * are not RightGroup fall through to false.
     */
    final override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        else if (other is RightGroup)
            return name == other.name
        return false
    }

    /**
     * Hashes only the name, so groups that are equal under equals also hash alike. Both methods
     * are final, so no subclass can split this pair apart.
     */
    final override fun hashCode(): Int {
        return name.hashCode()
    }
}
