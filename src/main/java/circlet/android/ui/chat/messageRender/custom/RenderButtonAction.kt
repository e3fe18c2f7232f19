/*
 * Runs a button's action through its view model, using a client context built from the view's
 * context and the endpoint. If the action fails, the error is logged and a short toast is shown.
 */
package circlet.android.ui.chat.messageRender.custom

import android.widget.TextView
import android.widget.Toast
import circlet.android.app.Endpoint
import circlet.android.domain.chats.MCClientSideActionContext
import circlet.android.runtime.mainContext
import circlet.android.runtime.utils.layoutInflater
import circlet.client.api.apps.ApplicationError
import circlet.client.api.mc.MCButton
import circlet.m2.mc.MCButtonVM
import libraries.coroutines.extra.launch

internal suspend fun renderButtonAction(vm: MCButtonVM, view: TextView, endpoint: Endpoint, button: MCButton) {
    val clientContext = MCClientSideActionContext(view.context, endpoint)

    vm.executeAction(clientContext) { error: ApplicationError ->
        launch(vm.lifetime, mainContext) {
            MCRenderer.logger.info { "Error while executing action ${button.action.id} - ${error.message}" }
            val inflater = view.layoutInflater
            Toast.makeText(inflater.context, "Error while executing action", Toast.LENGTH_SHORT).show()
        }
    }
}
