/*
 * One shared decorator collection for ExternalLinkPatternsService proxies, adding no decorators of
 * its own.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiDecoratorCollection

class ExternalLinkPatternsServiceApiDecorators : ApiDecoratorCollection() {
    companion object {
        val instance = ExternalLinkPatternsServiceApiDecorators()
    }
}
