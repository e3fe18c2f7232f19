/*
 * Lists the OCI media type strings as constants that implement ContainerMediaType, so callers can
 * read contentFormat and isExternal without knowing the OCI names. Layer entries come in plain,
 * gzip and zstd forms, which map to TAR, TAR_GZ and TAR_ZSTD. The descriptor, layout header,
 * manifest, index and config are JSON. The companion map resolves a raw string to its constant.
 */
package circlet.packages.container.registry.model.manifest.oci

import circlet.packages.container.registry.model.manifest.ContainerMediaType
import circlet.packages.container.registry.model.manifest.ContentFormat

enum class OciMediaType(val mediaType: String,
                        val external: Boolean = false,
                        override val contentFormat: ContentFormat = ContentFormat.UNKNOWN) : ContainerMediaType {
    MediaTypeDescriptor("application/vnd.oci.descriptor.v1+json", false, ContentFormat.JSON),
    MediaTypeLayoutHeader("application/vnd.oci.layout.header.v1+json", false, ContentFormat.JSON),
    MediaTypeImageManifest("application/vnd.oci.image.manifest.v1+json", false, ContentFormat.JSON),
    MediaTypeImageIndex("application/vnd.oci.image.index.v1+json", false, ContentFormat.JSON),
    MediaTypeImageLayer("application/vnd.oci.image.layer.v1.tar", false, ContentFormat.TAR),
    MediaTypeImageLayerGzip("application/vnd.oci.image.layer.v1.tar+gzip", false, ContentFormat.TAR_GZ),
    MediaTypeImageLayerZstd("application/vnd.oci.image.layer.v1.tar+zstd", false, ContentFormat.TAR_ZSTD),
    MediaTypeImageLayerNonDistributable("application/vnd.oci.image.layer.nondistributable.v1.tar", true, ContentFormat.TAR),
    MediaTypeImageLayerNonDistributableGzip("application/vnd.oci.image.layer.nondistributable.v1.tar+gzip", true, ContentFormat.TAR_GZ),
    MediaTypeImageLayerNonDistributableZstd("application/vnd.oci.image.layer.nondistributable.v1.tar+zstd", true, ContentFormat.TAR_ZSTD),
    MediaTypeImageConfig("application/vnd.oci.image.config.v1+json", false, ContentFormat.JSON);

    /**
     * Returns the constructor flag, which is true only for the three nondistributable layer
     * entries.
     */
    override fun isExternal(): Boolean = external

    companion object {
        /**
         * Works the same way as the Docker lookup: one entry per distinct string, declaration
         * order kept, and null for an unknown string.
         */
        val byMediaType: LinkedHashMap<String, OciMediaType> = values().associateBy { it.mediaType }.toMap(LinkedHashMap())
    }
}
