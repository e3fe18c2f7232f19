/*
 * Declares a tags interface with no members to implement.
 */
package circlet.packages.container.registry

interface RepositoryTags {
}
