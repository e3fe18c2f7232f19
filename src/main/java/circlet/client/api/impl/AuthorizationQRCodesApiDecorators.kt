/*
 * Defines a decorator collection for the AuthorizationQRCodes API, reached through one shared
 * companion instance.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiDecoratorCollection

class AuthorizationQRCodesApiDecorators : ApiDecoratorCollection() {
    companion object {
        val instance: AuthorizationQRCodesApiDecorators = AuthorizationQRCodesApiDecorators()
    }
}
