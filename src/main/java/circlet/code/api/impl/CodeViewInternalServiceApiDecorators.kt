/*
 * Declares a decorator collection type and keeps one ready-made instance in its companion.
 */
package circlet.code.api.impl

import circlet.platform.client.ApiDecoratorCollection

class CodeViewInternalServiceApiDecorators : ApiDecoratorCollection() {
    companion object {
        /**
         * JvmField makes the instance a static field that Java code can read directly.
         */
        @JvmField
        val instance = CodeViewInternalServiceApiDecorators()
    }
}
