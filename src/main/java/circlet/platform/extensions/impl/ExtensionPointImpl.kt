package circlet.platform.extensions.impl

import circlet.platform.extensions.ExtensionPoint
import java.util.LinkedHashSet

class ExtensionPointImpl<TExtension>(
    internal val extensionPoints: ExtensionPointsContainerImpl,
    internal val extensionPointId: String
) : ExtensionPoint<TExtension> {

    /**
     * Read through the container with a Unit context on each access.
     */
    override val extensions: LinkedHashSet<TExtension>
        get() = extensionPoints.getExtensions(Unit, extensionPointId) as LinkedHashSet<TExtension>

    override fun addExtension(extension: TExtension) {
        // Stored under this point's id; the factory ignores its argument, so every lookup returns
        // this same instance.
        extensionPoints.addExtension(this, { it.id }, extensionPoints.asFactory { _: Any? -> extension })
    }

    override val id: String
        get() = extensionPointId
}
