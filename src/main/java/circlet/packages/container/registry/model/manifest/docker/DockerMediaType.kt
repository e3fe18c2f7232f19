/*
 * Maps each Docker registry media type string to a constant with two attributes: an external flag,
 * set only for the foreign layer, and the ContentFormat of the payload. Manifests, configs and the
 * manifest list are JSON, and layers are TAR or TAR_GZ. The companion map turns a raw media type
 * string back into its constant.
 */
package circlet.packages.container.registry.model.manifest.docker

import circlet.packages.container.registry.model.manifest.ContentFormat

enum class DockerMediaType(val mediaType: String,
                           val external: Boolean = false,
                           val contentFormat: ContentFormat = ContentFormat.UNKNOWN) {
    MediaTypeManifestV1("application/vnd.docker.distribution.manifest.v1+json", false, ContentFormat.JSON),
    MediaTypeManifestV1Signed("application/vnd.docker.distribution.manifest.v1+prettyjws", false, ContentFormat.JSON),

    // Schema2
    MediaTypeManifestV2("application/vnd.docker.distribution.manifest.v2+json", false, ContentFormat.JSON),
    MediaTypeImageConfig("application/vnd.docker.container.image.v1+json", false, ContentFormat.JSON),
    MediaTypePluginConfig("application/vnd.docker.plugin.v1+json", false, ContentFormat.JSON),
    MediaTypeLayer("application/vnd.docker.image.rootfs.diff.tar.gzip", false, ContentFormat.TAR_GZ),
    MediaTypeForeignLayer("application/vnd.docker.image.rootfs.foreign.diff.tar.gzip", true, ContentFormat.TAR_GZ),
    MediaTypeUncompressedLayer("application/vnd.docker.image.rootfs.diff.tar", false, ContentFormat.TAR),

    // Manifest list
    MediaTypeManifestList("application/vnd.docker.distribution.manifest.list.v2+json", false, ContentFormat.JSON);

    companion object {
        /**
         * Keyed by mediaType in declaration order. All strings here are distinct, so the map holds
         * one entry per constant, and looking up an unlisted string gives null.
         */
        val byMediaType: LinkedHashMap<String, DockerMediaType> = values().associateBy { it.mediaType }.toMap(LinkedHashMap())
    }
}
