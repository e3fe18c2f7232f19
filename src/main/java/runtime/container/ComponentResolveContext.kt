/*
 * Implements ValueResolveContext with a resolve method for Type registrations and a fixed toString
 * text.
 */
package runtime.container

import java.lang.reflect.Type

class ComponentResolveContext : ValueResolveContext {
    override fun resolve(registration: Type): ValueDescriptor? {
        TODO()
    }

    override fun toString() = "for null in null"
}
