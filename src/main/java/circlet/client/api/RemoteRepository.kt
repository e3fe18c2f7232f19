/*
 * Names a repository by URL, with an optional auth kind and an optional name.
 */
package circlet.client.api

class RemoteRepository(
    val url: String,
    val auth: RemoteRepositoryAuth?,
    val name: String?,
)
