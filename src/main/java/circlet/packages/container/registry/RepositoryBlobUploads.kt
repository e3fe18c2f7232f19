/*
 * Declares a blob-uploads interface with no members to implement.
 */
package circlet.packages.container.registry

interface RepositoryBlobUploads {
}
