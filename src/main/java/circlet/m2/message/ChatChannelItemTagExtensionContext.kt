/*
 * Bundles the workspace, lifetime and a channel view model, which may be null, for tag extension
 * work.
 */
package circlet.m2.message

import circlet.m2.channel.M2ChannelVm
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime

data class ChatChannelItemTagExtensionContext(
    val workspace: Workspace,
    val channel: M2ChannelVm?,
    val lifetime: Lifetime
)
