/*
 * Message actions that launch their work on the given lifetime and coroutine context and return
 * immediately. Deleting cancels the message's pending send. Bookmarking calls hideMessageByKey for
 * the message in its channel.
 */
package circlet.android.domain.chats

import circlet.client.M2Ex
import circlet.client.api.M2
import circlet.client.api.impl.asM2
import circlet.m2.message.M2MessageVMBase
import java.util.NoSuchElementException
import kotlin.coroutines.CoroutineContext
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import libraries.klogging.KLogger
import libraries.klogging.KLoggers

val chatHandleLog: KLogger = KLoggers.createLoggerFromName { }

fun M2MessageVMBase.deleteMessageOnBg(lifetime: Lifetime, coroutineContext: CoroutineContext) {
    val message = this
    lifetime.launch(coroutineContext) {
        try {
            // A NoSuchElementException from this call is only logged at debug level, so the delete
            // ends quietly.
            message.cancelPendingSend()
        } catch (e: NoSuchElementException) {
            chatHandleLog.debug(e)
        }
    }
}

fun M2MessageVMBase.bookmarkMessageOnBg(lifetime: Lifetime, coroutineContext: CoroutineContext) {
    val messageM2 = this
    lifetime.launch(coroutineContext) {
        messageM2.channelVm?.apply {
            val workspace = messageM2.workspace
            // Runs only when the message has a channel view model and the workspace grants the
            // ChannelBookmarks API flag; otherwise nothing happens.
            workspace.apiVersions.ifApiFlagGranted(M2.Flags.ChannelBookmarks) {
                val ex = M2Ex(workspace.client.apiService.asM2())
                ex.hideMessageByKey(channel.value!!.id, messageM2.message.itemId)
            }
        }
    }
}
