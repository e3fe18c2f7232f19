/*
 * Empty decorator collection passed by createReactionsV2 to wrap ReactionsV2Proxy calls.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiDecoratorCollection

object ReactionsV2ApiDecorators : ApiDecoratorCollection() {
    
}
