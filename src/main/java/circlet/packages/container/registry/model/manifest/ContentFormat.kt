/*
 * Lists content encodings: plain tar, gzip- or zstd-compressed tar, JSON, plus UNKNOWN.
 */
package circlet.packages.container.registry.model.manifest

public enum class ContentFormat {
    TAR,
    TAR_GZ,
    TAR_ZSTD,
    JSON,
    UNKNOWN
}
