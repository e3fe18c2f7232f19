/*
 * Builds the route locations under the "manage" root. Each property derives a child by calling
 * appendPath with a fixed segment and wrapping the result in either a plain Location or a more
 * specific subclass. Because every property is lazy, a child is built on first access and that
 * same object is returned afterwards for this ManageLocation instance.
 */
package circlet.client.api

import runtime.routing.Location

/**
 * Passes "manage" to the Location constructor. Every child below takes its path from appendPath on
 * this instance, so all of them sit under this root.
 */
class ManageLocation : Location("manage") {
    /**
     * The property name and the segment differ here. The segment given to appendPath shapes the
     * path, so renaming the property leaves that path as it was.
     */
    val absenceApprovals: Location by lazy { Location(appendPath("absenceHistory")) }
    val absences: Location by lazy { Location(appendPath("absences")) }
    val apps: AppsLocation by lazy { AppsLocation(appendPath("applications")) }
    val authModules: AuthModulesLocation by lazy { AuthModulesLocation(appendPath("authModules")) }
    val automation: ManageAutomationLocation by lazy { ManageAutomationLocation(appendPath("automation")) }
    val billing: BillingLocation by lazy { BillingLocation(appendPath("billing")) }
    val compute: ManageComputeLocation by lazy { ManageComputeLocation(appendPath("compute")) }
    val customEmojis: ManageEmojisLocation by lazy { ManageEmojisLocation(appendPath("customEmojis")) }
    val customFields: ManageCustomFieldsLocation by lazy { ManageCustomFieldsLocation(appendPath("customFields")) }
    val externalLinkPatterns: Location by lazy { Location(appendPath("external-link-patterns")) }
    /**
     * Exposed as externalUsers but built from the "guests" segment.
     */
    val externalUsers: Location by lazy { Location(appendPath("guests")) }
    val featureFlags: Location by lazy { Location(appendPath("featureFlags")) }
    val globalPermissions: PermissionsLocation by lazy { PermissionsLocation(appendPath("permissions")) }
    val globalWebhooks: Location by lazy { Location(appendPath("globalWebhooks")) }
    val hints: Location by lazy { Location(appendPath("hints")) }
    val invitations: InvitationsLocation by lazy { InvitationsLocation(appendPath("invitations")) }
    val jbSupport: Location by lazy { Location(appendPath("support")) }
    /**
     * Shares the ManageLocationsLocation type with locations below. The two differ only in the
     * segment appended, "locationEquipment" versus "locations".
     */
    val locationEquipment: ManageLocationsLocation by lazy { ManageLocationsLocation(appendPath("locationEquipment")) }
    val locations: ManageLocationsLocation by lazy { ManageLocationsLocation(appendPath("locations")) }
    val meetings: Location by lazy { Location(appendPath("meetings")) }
    val membershipRequests: Location by lazy { Location(appendPath("membershipRequests")) }
    val packages: Location by lazy { Location(appendPath("packages")) }
    /**
     * Exposed as privateProjects but built from the "restricted-projects" segment.
     */
    val privateProjects: Location by lazy { Location(appendPath("restricted-projects")) }
    val profiles: Location by lazy { Location(appendPath("profiles")) }
    val publicHolidays: ManagePublicHolidaysLocation by lazy { ManagePublicHolidaysLocation(appendPath("holidays")) }
    val pushNotifications: Location by lazy { Location(appendPath("pushNotifications")) }
    val rd: Location by lazy { Location(appendPath("rd")) }
    /**
     * Appended to this root, not to rd above. So it is a sibling of rd, not a child of it.
     */
    val rdNotifications: Location by lazy { Location(appendPath("notifications")) }
    val roles: Location by lazy { Location(appendPath("roles")) }
    val sslKeystore: Location by lazy { Location(appendPath("sslKeystores")) }
    val teams: ManageTeamsLocation by lazy { ManageTeamsLocation(appendPath("teams")) }
    val throttledLogins: Location by lazy { Location(appendPath("throttled-logins")) }
    val trustedCertificates: Location by lazy { Location(appendPath("trustedCertificates")) }
    val updates: Location by lazy { Location(appendPath("updates")) }
    val dbBackups: Location by lazy { Location(appendPath("db-backups")) }
    val smtpSettings: Location by lazy { Location(appendPath("smtp")) }
    val webhooksStatus: Location by lazy { Location(appendPath("webhooksStatus")) }

    /**
     * Declared but empty. It still gives code a ManageLocation.Companion receiver to attach
     * extension members to.
     */
    companion object
}
