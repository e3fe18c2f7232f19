/*
 * Defines the profiles metrics event group. Each nested object is one event, and its columns are
 * declared through delegated column builders. The enums supply the values of the enum columns, and
 * each column's lambda maps a value to its key string.
 */
package circlet.client.api.td

import circlet.platform.metrics.product.MetricsEvent
import circlet.platform.metrics.product.MetricsEventGroup

/**
 * The column properties below are declared by delegation, without explicit types.
 */
@Suppress("PublicApiImplicitType")
object ProfilesEvents : MetricsEventGroup("profiles", "Profiles events") {
    /**
     * The lambda on DialogInviteMember.eventOrigin maps each value to this key, so changing a key
     * changes the value the column carries.
     */
    enum class InviteMemberOrigin(val key: String) {
        MENU("menu"),
        INVITATION_LIST("invitation-list"),
        TEAM_DIRECTORY_HEADER_DROPDOWN("team-directory-header-dropdown"),
        GITHUB_REPO_MIGRATION("github-repo-migration"),
        ;
    }

    object DialogInviteMember : MetricsEvent(ProfilesEvents, "dialog-invite-member", "Invite new member (UI event)") {
        /**
         * Only this dialog event has an origin column; it extends MetricsEvent directly, so it has
         * no profileId.
         */
        val eventOrigin by enumColumn(InviteMemberOrigin::class, "eventOrigin", "Event origin", false) { key }
    }

    /**
     * Used by CreateProfile.source through the same key mapping as InviteMemberOrigin.
     */
    enum class ProfileSource(val key: String) {
        PRELOAD("preload"),
        MANUAL("manual"),
        EMAIL_INVITATION("email-invitation"),
        LINK_INVITATION("link-invitation"),
        EMAIL_DOMAIN("email-domain"),
        AUTO_REGISTER_AZURE("auto-register-azure"),
        AUTO_REGISTER_GITHUB("auto-register-github"),
        AUTO_REGISTER_GOOGLE("auto-register-google"),
        AUTO_REGISTER_JB_HUB("auto-register-jb-hub"),
        AUTO_REGISTER_LDAP("auto-register-ldap"),
        AUTO_REGISTER_OIDC("auto-register-oidc"),
        AUTO_REGISTER_SAML("auto-register-saml"),
        SUMMON_SUPPORT("summon-support"),
        OTHER("other"),
    }

    /**
     * Every subclass inherits the profileId long column. So the delete, deactivate and convert
     * events carry only that column, while CreateProfile adds source.
     */
    abstract class ProfileEvent(name: String, description: String) : MetricsEvent(ProfilesEvents, name, description) {
        val profileId by longColumn("profileId", "Profile ID", stats = true)
    }

    object CreateProfile : ProfileEvent("create-profile", "User creates profile") {
        val source by enumColumn(ProfileSource::class, "source", "How profile was created", false) { key }
    }

    object DeleteProfile : ProfileEvent("delete-profile", "User deletes profile")
    object DeactivateProfile : ProfileEvent("deactivate-profile", "User deactivates profile")

    /**
     * The three conversion events differ only in name and description.
     */
    object ConvertToMember : ProfileEvent("convert-to-member-profile","User converts guest or collaborator user into organization member")
    object ConvertToCollaborator : ProfileEvent("convert-to-collaborator-profile","User converts organization member or guest into collaborator")
    object ConvertToGuest : ProfileEvent("convert-to-guest-profile","User converts organization member or collaborator into guest user")
}
