/*
 * Declares one metrics group with three invitation events: sending an invite, accepting an email
 * invitation and accepting a link invitation. Each event defines its own typed properties. The two
 * enums hold the fixed strings that the enum properties record. How an invitation arrived is
 * recorded as a property only when it is sent. On acceptance, it is shown by which of the two
 * accept events is used.
 */
package circlet.client.api.td

import circlet.platform.metrics.product.MetricsEvent
import circlet.platform.metrics.product.MetricsEventGroup

object InvitationEvents : MetricsEventGroup("invitations", "Invitation events") {
    /**
     * The lowercase value strings, not the constant names, are what the enum properties below
     * record. Renaming a constant therefore leaves the recorded data unchanged.
     */
    enum class InviteeKind(val value: String) {
        ADMIN("admin"),
        MEMBER("member"),
        GUEST("guest"),
        COLLABORATOR("collaborator")
    }

    enum class InvitationKind(val value: String) {
        LINK("link"),
        EMAIL("email")
    }

    /**
     * This is the only event that carries invitationKind and inviteeLimit, since it describes the
     * invitation itself rather than its acceptance.
     */
    object InviteMember : MetricsEvent(
        InvitationEvents,
        "invite-member",
        "User invites other members"
    ) {
        /**
         * The lambda maps each constant to its value string, for example EMAIL to "email".
         */
        val invitationKind = enumProperty(InvitationKind::class, "invitationKind", "Invitation kind", false) { it.value }
        val inviteeKind = enumProperty(InviteeKind::class, "inviteeKind", "Invitee kind", false) { it.value }
        val withStartingProject = booleanProperty("withStartingProject", "With starting project")
        val admin = booleanProperty("admin", "Make member a project admin")
        val expirationMin = numberProperty("expirationMin", "Time in minutes before the expiration")
        val inviteeLimit = numberProperty("inviteeLimit", "Maximum number of profiles that can be registered using this link invitation")
    }

    /**
     * The event ID string and property names identify this event in the data. Changing them
     * separates new records from old ones.
     */
    object EmailInvitationAccepted : MetricsEvent(
        InvitationEvents,
        "accept-email-invitation",
        "User accepts an email invitation and creates themselves a profile"
    ) {
        val inviteeKind = enumProperty(InviteeKind::class, "inviteeKind", "Invitee kind", false) { it.value }
        val withStartingProject = booleanProperty("withStartingProject", "With starting project")
        val admin = booleanProperty("admin", "Make member a project admin")
        val timeUntilExpirationMin = numberProperty("timeUntilExpirationMin", "Time in minutes before the invitation expiration")
    }

    object LinkInvitationAccepted : MetricsEvent(
        InvitationEvents,
        "accept-link-invitation",
        "User accepts a link invitation and creates themselves a profile"
    ) {
        val inviteeKind = enumProperty(InviteeKind::class, "inviteeKind", "Invitee kind", false) { it.value }
        val withStartingProject = booleanProperty("withStartingProject", "With starting project")
        val admin = booleanProperty("admin", "Make member a project admin")
        /**
         * This is measured from link creation. timeUntilExpirationMin counts the other way, toward
         * expiry.
         */
        val timeSinceLinkCreationMin = numberProperty("timeSinceLinkCreationMin", "Time in minutes since the invitation link was created")
        val timeUntilExpirationMin = numberProperty("timeUntilExpirationMin", "Time in minutes before the invitation expiration")
    }
}
