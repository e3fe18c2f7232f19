/*
 * A serializable API record that exposes its linked commits, each as a repository and commit id
 * pair.
 */
package circlet.common.commits

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
interface CommitLinksContainer : ARecord {
    val commitIds: List<RepositoryCommitId>
}
