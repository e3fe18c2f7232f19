/*
 * Runs an admin-features request through the proxy decorator and casts the untyped result to
 * RepoAdminFeatures.
 */
package circlet.client.api.impl

import circlet.client.api.RepoAdminFeatures

internal class RepositoryAdminFeatures(private val proxy: RepositoryServiceProxy) {
    suspend operator fun invoke(): RepoAdminFeatures = proxy.decorator.decorate(RepositoryAdminFeaturesResult(proxy, null, null)) as RepoAdminFeatures
}
