/*
 * Marks blob info that belongs to a manifest; it adds nothing beyond getBlobInfo.
 */
package circlet.packages.container.registry

interface ManifestBlobInfo : RepositoryBlobInfo {
}
