/*
 * One shared decorator collection for ExtensionActionsService, adding no decorators of its own.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiDecoratorCollection

class ExtensionActionsServiceApiDecorators : ApiDecoratorCollection() {
    companion object {
        val instance = ExtensionActionsServiceApiDecorators()
    }
}
