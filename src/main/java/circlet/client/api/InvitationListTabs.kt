/*
 * Lists the two tabs of the invitation list: links and email invites.
 */
package circlet.client.api

public enum class InvitationListTabs {
    INVITATION_LINKS,
    EMAIL_INVITES,
}
