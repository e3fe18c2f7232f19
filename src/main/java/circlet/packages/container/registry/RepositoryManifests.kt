/*
 * Declares a manifests interface with no members to implement.
 */
package circlet.packages.container.registry

interface RepositoryManifests {
}
