/*
 * Runs a message-constructor button action by building a client-side action context from the
 * Android context and endpoint and passing it to the button view model. Errors are logged with the
 * action id.
 */
package circlet.android.ui.chat.messageRender.custom

import android.content.Context
import circlet.android.app.Endpoint
import circlet.android.domain.chats.MCClientSideActionContext
import circlet.android.runtime.mainContext
import circlet.client.api.mc.MCButton
import circlet.m2.mc.MCButtonVM
import libraries.coroutines.extra.launch
import libraries.klogging.logger

private val log = logger<MessageConstructorComposeView>()

internal suspend fun mcButtonAction(vm: MCButtonVM, context: Context, endpoint: Endpoint, button: MCButton) {
    val mcClientSideActionContext = MCClientSideActionContext(context, endpoint)
    // The error callback logs on the main context, within the view model's lifetime.
    vm.execute(mcClientSideActionContext) { e ->
        vm.lifetime.launch(mainContext) {
            if (log.isInfoEnabled) {
                log.info { "Error while executing action ${button.action.id} - ${e.message}" }
            }
        }
    }
}
