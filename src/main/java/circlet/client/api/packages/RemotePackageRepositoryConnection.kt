package circlet.client.api.packages

/**
 * A connection of a package repository to a remote repository.
 */
interface RemotePackageRepositoryConnection {
    val id: String
    val description: String?
    val enabled: Boolean
    val rememberDownloaded: Boolean
    val packageNameFilters: List<String>?
}
