/*
 * Holds a repository name and its tag list, both defaulting to null when absent.
 */
package circlet.packages.container.registry.model

public data class TagsResponse(
    val name: String? = null,
    val tags: List<String>? = null
)
