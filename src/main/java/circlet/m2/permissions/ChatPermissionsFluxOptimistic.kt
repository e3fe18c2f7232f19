/*
 * Builds a permissions list for a direct-message contact locally, with every listed action
 * permitted. For a user profile, each action is tied to its own direct-message right, in both
 * channel and thread form. For an app, every action is tied to the view-direct-messages right, in
 * channel form only. Any other contact detail yields an empty list. enabled starts true and
 * invalidate does nothing, because the list is derived only from the fixed contact record.
 */
package circlet.m2.permissions

import circlet.client.api.ChannelAction
import circlet.client.api.ChannelActionDescription
import circlet.client.api.ChannelActionsComplete
import circlet.client.api.chat.ChatContactDetails
import circlet.client.api.chat.ChatContactRecord
import circlet.common.permissions.AddReactionsToDirectMessages
import circlet.common.permissions.EditPinnedDirectMessagesList
import circlet.common.permissions.GlobalRight
import circlet.common.permissions.RightImpl
import circlet.common.permissions.SendDirectMessages
import circlet.common.permissions.ViewDirectMessages
import circlet.common.permissions.ViewReactionsToDirectMessages
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.derived

internal class ChatPermissionsFluxOptimistic(
    private val contact: ChatContactRecord,
    private val workspace: Workspace,
    override val lifetime: Lifetime
) : ChatPermissionsFlux, Lifetimed {

    /**
     * A mutable property that starts true; nothing in this class changes it.
     */
    override val enabled: Property<Boolean> = PropertyImpl(true)

    /**
     * There is nothing to refresh, since the list depends only on the contact passed at
     * construction.
     */
    override fun invalidate() {
    }

    /**
     * The derived value is never null: unknown contact kinds become an empty list through orEmpty.
     */
    override val actions: Property<List<ChannelActionDescription>?> = derived(false) {
        // A profile yields 13 descriptions: seven channel actions, plus the same set minus
        // EditPinnedMessagesList for threads, so pin editing has no thread entry.
        val actions = (when (contact.details) {
            is ChatContactDetails.Profile -> {
                // contact permissions based on the direct message rights
                ChannelActionsComplete(
                    listOf(
                        createDescription(ChannelAction.ViewChannel, ViewDirectMessages, false),
                        createDescription(ChannelAction.ViewMessages, ViewDirectMessages, false),
                        createDescription(ChannelAction.SendMessages, SendDirectMessages, false),
                        createDescription(ChannelAction.AddReactions, AddReactionsToDirectMessages, false),
                        createDescription(ChannelAction.ViewReactions, ViewReactionsToDirectMessages, false),
                        createDescription(ChannelAction.EditPinnedMessagesList, EditPinnedDirectMessagesList, false),
                        createDescription(ChannelAction.ViewChannelParticipants, ViewDirectMessages, false),
                        createDescription(ChannelAction.ViewChannel, ViewDirectMessages, true),
                        createDescription(ChannelAction.ViewMessages, ViewDirectMessages, true),
                        createDescription(ChannelAction.SendMessages, SendDirectMessages, true),
                        createDescription(ChannelAction.AddReactions, AddReactionsToDirectMessages, true),
                        createDescription(ChannelAction.ViewReactions, ViewReactionsToDirectMessages, true),
                        createDescription(ChannelAction.ViewChannelParticipants, ViewDirectMessages, true)
                    )
                )
            }
            is ChatContactDetails.App -> {
                // contact permissions for app, based on right VIEW_DIRECT_MESSAGES
                val rightKey = ViewDirectMessages.key
                // Seven actions, each mapped to the same right key, marked permitted and for the
                // channel only, never for threads.
                val permissions = listOf(
                    ChannelAction.ViewChannel,
                    ChannelAction.ViewMessages,
                    ChannelAction.SendMessages,
                    ChannelAction.AddReactions,
                    ChannelAction.ViewReactions,
                    ChannelAction.EditPinnedMessagesList,
                    ChannelAction.ViewChannelParticipants,
                ).map {
                    ChannelActionDescription(
                        action = it.name,
                        globalRight = rightKey,
                        permitted = true,
                        thread = false
                    )
                }
                // Wrapped in the same way as the profile branch, so both branches unwrap through
                // .actions below.
                ChannelActionsComplete(permissions)
            }
            else -> null
        }?.actions).orEmpty()

        actions
    }

    companion object {
        /**
         * Requires globalRight to be a RightImpl, whose key becomes the description's right; every
         * description built here is marked permitted.
         */
        private fun createDescription(channelAction: ChannelAction, globalRight: GlobalRight, isThread: Boolean) = ChannelActionDescription(
            action = channelAction.name,
            globalRight = (globalRight as RightImpl).key,
            permitted = true,
            thread = isThread
        )
    }
}
