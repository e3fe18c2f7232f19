/*
 * Deprecated, multi-record Arena of RepositoryCommitRecord whose prefix is "repositoryRevision_"
 * and whose full-load mode is the interface default.
 */
package circlet.client.api

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode

@Deprecated(message = "")
object RepositoryCommitArena : Arena<RepositoryCommitRecord> {
    override val prefix: String get() = "repositoryRevision_"
    override val isSingle: Boolean get() = false
    override val fullLoadMode: ArenaFullLoadMode get() = super.fullLoadMode
}
