/*
 * Holds one shared FtsInternalToolsServiceApiDecorators instance, which @JvmField exposes to Java
 * callers as a static field.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiDecoratorCollection

class FtsInternalToolsServiceApiDecorators : ApiDecoratorCollection() {

    companion object {
        @JvmField
        val instance: FtsInternalToolsServiceApiDecorators = FtsInternalToolsServiceApiDecorators()
    }
}
