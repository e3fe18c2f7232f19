/*
 * Gives a repository's blob access through getBlobs, which the info provider calls twice per
 * manifest lookup.
 */
package circlet.packages.container.registry

interface ContainerRepository {
    fun getBlobs() : RepositoryBlobs
}
