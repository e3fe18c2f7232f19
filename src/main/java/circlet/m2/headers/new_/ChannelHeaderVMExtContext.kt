/*
 * Bundles what ChannelHeaderVM hands a header factory: the lifetime that extensions scope their
 * properties to, the client and workspace, the current user's id and the channel's reactive
 * record, contact and content.
 */
package circlet.m2.headers.new_

import circlet.client.api.M2ChannelContactInfo
import circlet.client.api.M2ChannelContentInfo
import circlet.client.api.M2ChannelRecord
import circlet.client.api.chat.ChatContactRecord
import circlet.m2.permissions.ChatPermissions
import circlet.platform.client.KCircletClient
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.reactive.Property

class ChannelHeaderVMExtContext(
    val lifetime: Lifetime,
    val client: KCircletClient,
    val meID: String,
    val record: Property<M2ChannelRecord?>,
    val contactInfo: Property<M2ChannelContactInfo?>,
    val contact: Property<ChatContactRecord?>,
    val content: Property<M2ChannelContentInfo?>,
    val workspace: Workspace,
    val permissions: ChatPermissions?
)
