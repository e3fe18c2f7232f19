/*
 * Lets a media type report its content format and whether its content is external.
 */
package circlet.packages.container.registry.model.manifest

internal interface ContainerMediaType {

    fun getFormat(): ContentFormat
    fun isExternal(): Boolean
}
