/*
 * Holds one shared CodeViewServiceApiDecorators collection, exposed to Java as a static field.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiDecoratorCollection

public class CodeViewServiceApiDecorators : ApiDecoratorCollection() {
    public companion object {
        @JvmField
        public val instance: CodeViewServiceApiDecorators = CodeViewServiceApiDecorators()
    }
}
