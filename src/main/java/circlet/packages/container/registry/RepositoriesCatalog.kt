/*
 * Declares a repository catalog interface with no members to implement.
 */
package circlet.packages.container.registry

interface RepositoriesCatalog {
}
