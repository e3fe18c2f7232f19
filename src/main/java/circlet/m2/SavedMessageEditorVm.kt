/*
 * Turns actions on one saved message into server calls: each action builds an M2Ex from the
 * workspace API and runs its call inside checkFlag, so the call goes through the
 * BookmarksFiltering API flag.
 */
package circlet.m2

import circlet.client.M2Ex
import circlet.client.api.ChannelIdentifier
import circlet.client.api.ChatMessageIdentifier
import circlet.client.api.impl.asM2
import circlet.vm.ClientVMBase
import circlet.vm.VMAction0
import circlet.vm.VMAction2
import circlet.workspaces.Workspace
import runtime.reactive.Property
import runtime.reactive.VMCtx

class SavedMessageEditorVm(
    workspace: Workspace,
    vmCtx: VMCtx,
    val messageId: String,
    val channelId: String,
    val savedMessageData: Property<SavedMessageData>
) : ClientVMBase(vmCtx, workspace) {

    /**
     * Calls hideMessage with this editor's channelId and messageId.
     */
    val addToSavedMessages: VMAction0<Unit> = newGlobalAction0(this) {
        checkFlag {
            M2Ex(this.workspace.client.api.asM2()).hideMessage(channelId, messageId)
        }
    }

    val removeFromSavedMessages: VMAction0<Unit> = newGlobalAction0(this) {
        checkFlag {
            M2Ex(this.workspace.client.api.asM2()).unpinMessage(channelId, messageId)
        }
    }

    val addLabel: VMAction2<String, String, String?> = newGlobalAction2<String, String, String?>(this) { channelKey, label ->
        checkFlag {
            M2Ex(this.workspace.client.api.asM2()).resolveChannelKey(
                channelKey,
                label?.replace("#", "")
            )
        }
    }

    val labelMessage: VMAction2<String, Boolean, Unit> = newGlobalAction2<String, Boolean, Unit>(this) { labelKey, isStatusLabel ->
        checkFlag {
            // The flag picks the call. True sends labelKey through updateMessageStatus and false
            // sends it through updateMessageText. Both address the message by InternalId within
            // the channel given by Id.
            if (isStatusLabel) {
                M2Ex(this.workspace.client.api.asM2()).updateMessageStatus(
                    ChannelIdentifier.Id(channelId),
                    ChatMessageIdentifier.InternalId(messageId),
                    labelKey
                )
            } else {
                M2Ex(this.workspace.client.api.asM2()).updateMessageText(
                    ChannelIdentifier.Id(channelId),
                    ChatMessageIdentifier.InternalId(messageId),
                    labelKey
                )
            }
        }
    }
}
