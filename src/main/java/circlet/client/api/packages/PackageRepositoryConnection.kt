/*
 * Models a repository's link to a package source as one of two sealed variants: a remote source
 * reached by URL with a credential kind, or a project repository held by reference. Both share id,
 * description, enabled flag, remember-downloaded flag and optional package name filters. Callers
 * can read these shared fields without knowing the variant and can branch with a when over the two
 * subclasses.
 */
package circlet.client.api.packages

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class PackageRepositoryConnection {
    abstract val description: String?
    abstract val enabled: Boolean
    abstract val id: String
    abstract val packageNameFilters: List<String>?
    abstract val rememberDownloaded: Boolean

    data class Remote(
        override val id: String,
        override val description: String?,
        override val enabled: Boolean,
        override val rememberDownloaded: Boolean,
        override val packageNameFilters: List<String>?,
        val url: String,
        val credentials: PackageRepositoryCredentials,
        val secretId: String?,
        val secretValue: String?,
        val settings: PackageRepositoryConnectionSettings?,
    ) : PackageRepositoryConnection(), RemotePackageRepositoryConnection

    /**
     * Points at a project repository by reference instead of by URL, so it carries no credentials
     * or secret.
     */
    data class Space(
        override val id: String,
        override val description: String?,
        override val enabled: Boolean,
        override val rememberDownloaded: Boolean,
        override val packageNameFilters: List<String>?,
        val repository: Ref<ProjectPackageRepository>
    ) : PackageRepositoryConnection()
}
