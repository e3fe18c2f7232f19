/*
 * Entry point for text search in a repository: each call passes a new TextSearchResult to the
 * proxy's decorator. That object holds the pattern along with the optional context, commit hash,
 * commit count and case flag.
 */
package circlet.client.api.impl

import circlet.client.api.GitTextSearchResult
import circlet.client.api.ProjectKey

internal class TextSearch(
    private val proxy: CodeViewServiceProxy
) {
    suspend operator fun invoke(
        repository: String,
        project: ProjectKey,
        pattern: String,
        context: Int?,
        commitHash: String?,
        commitCount: Int?,
        ignoreCase: Boolean?
    ): GitTextSearchResult {
        return proxy.decorator.decorate(
            TextSearchResult(
                proxy,
                repository,
                project,
                pattern,
                context,
                commitHash,
                commitCount,
                ignoreCase
            )
        )
    }
}
