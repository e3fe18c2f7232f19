/*
 * Registers extension factories under a string id in a shared container and asks that container
 * for the extensions built for a given context; this object itself stores only the container and
 * the id.
 */
package circlet.platform.extensions.impl

import circlet.platform.extensions.ExtensionPointWithContext
import java.util.LinkedHashSet

class ExtensionPointWithContextImpl<TExtension, TContext>(
    internal val extensionPoints: ExtensionPointsContainerImpl,
    internal val extensionPointId: String
) : ExtensionPointWithContext<TExtension, TContext> {

    override fun addExtensionFactory(create: TContext.() -> TExtension) {
        // Stored under this point's id; each factory receives the caller's own context.
        extensionPoints.addExtension(this, { it.id }, extensionPoints.asFactory(create))
    }

    /**
     * The parameter is typed Any? rather than TContext, so any context value is handed to the
     * container without a type check here.
     */
    override fun getExtensionsFor(context: Any?): LinkedHashSet<TExtension> {
        return extensionPoints.getExtensions(context, extensionPointId) as LinkedHashSet<TExtension>
    }

    override val id: String
        get() = extensionPointId
}
