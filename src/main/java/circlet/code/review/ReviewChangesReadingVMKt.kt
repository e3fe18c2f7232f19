/*
 * Builds a review change identifier from a repository commit change, using its normalized path and
 * its new blob. When there is no new blob, the identifier gets a null blob and its deleted flag is
 * true.
 */
package circlet.code.review

import circlet.client.api.GitCommitChangeInRepository
import circlet.client.api.code.normalizeFilePath
import circlet.client.api.getChangePath
import circlet.code.api.ReviewChangeIdentifier

fun GitCommitChangeInRepository.toChangeIdentifier(): ReviewChangeIdentifier {
    val change = this.change

    val path = normalizeFilePath(change.getChangePath(), false)
    val blob = change.new?.blob

    return ReviewChangeIdentifier(repository, path, blob, blob == null)
}
