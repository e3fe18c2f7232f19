/*
 * Reports UNKNOWN format and non-external for any media type; the passed string isn't stored.
 */
package circlet.packages.container.registry.model.manifest

class UnknownMediaType(mediaType: String) : ContainerMediaType {
    override val format: ContentFormat
        get() = ContentFormat.UNKNOWN

    override val isExternal: Boolean
        get() = false
}
