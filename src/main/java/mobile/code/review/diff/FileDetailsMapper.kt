package mobile.code.review.diff

import circlet.client.api.GitCommitChangeInRepository
import circlet.client.api.ProjectKey

/**
 * Binds the project key once so the mapper can be passed where a one-argument function is
 * expected.
 */
class FileDetailsMapper(private val key: ProjectKey) : (GitCommitChangeInRepository) -> FileDetails {
    override fun invoke(repository: GitCommitChangeInRepository): FileDetails {
        return repository.toFileDetails(key)
    }
}
