/*
 * Converts a changed commit file into mobile file details through toFileDetails, using the project
 * key given at construction.
 */
package mobile.code.review.diff

import circlet.client.api.GitCommitChangeInRepository
import circlet.client.api.ProjectKey

class FileDetailsMapper(private val key: ProjectKey) : (GitCommitChangeInRepository) -> MobileCodeDiffFileDetails {
    override fun invoke(repository: GitCommitChangeInRepository): MobileCodeDiffFileDetails {
        return repository.toFileDetails(key)
    }
}
