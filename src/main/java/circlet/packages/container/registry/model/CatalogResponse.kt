/*
 * Holds the repository names from a catalog listing, in the order they were received.
 */
package circlet.packages.container.registry.model

data class CatalogResponse(val repositories: List<String>)
