/*
 * A singleton holding one extension point for DraftPublicationExtension entries, created on the
 * shared ExtensionsContainer under a fixed key. @JvmField lets Java read it as a plain static
 * field.
 */
package circlet.draft

import circlet.platform.extensions.ExtensionsContainer

object DraftPublicationVmExtensions {
    @JvmField
    val extensionPoint = ExtensionsContainer.instance.createEP<DraftPublicationExtension<*>>(
        "space.document.publishing.details.vm"
    ) {}
}
