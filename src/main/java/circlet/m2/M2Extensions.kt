/*
 * Computes a channel contact's label by building a ContactInfoContext from the workspace's arena
 * manager and the current user's id, with ignoreParent set, then passing it to getContactLabel.
 */
package circlet.m2

import circlet.client.api.ContactInfoContext
import circlet.client.api.M2ChannelContactInfo
import circlet.client.api.TD_MemberProfile
import circlet.workspaces.Workspace

public fun M2ChannelContactInfo.contactInfoText(workspace: Workspace): String? {
    val context: ContactInfoContext = ContactInfoContext(
        resolver = workspace.client.arenaManager,
        me = workspace.statusProperty.value.id,
        ignoreParent = true,
    )
    return getContactLabel(context)
}
