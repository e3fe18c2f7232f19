/*
 * Manifest formats, each mapped by ManifestFactory to its own parsing provider.
 */
package circlet.packages.container.registry.info

enum class ManifestType {
    Docker_v1,
    Docker_v2,
    Docker_ManifestList,
    OCI_v1,
    OCI_ImageIndex,
    HelmChart
}
