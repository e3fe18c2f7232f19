/*
 * Declares a project-scoped right, "Report external status checks", in the VCS repositories group
 * with the collaborator, member and app flags; the companion object builds one instance when it is
 * initialized.
 */
package circlet.code.commitStatus.common

import circlet.common.permissions.ProjectRight
import circlet.common.permissions.RightFlags
import circlet.common.permissions.RightGroup
import circlet.common.permissions.RightImpl
import circlet.common.permissions.RightType

/**
 * Allows to provide commit status info from 3rd party products (CI or other).
 */
class PushCommitStatus : RightImpl(
    RightType.Project,
    "VcsRepository.CommitStatus.Push",
    "Report external status checks",
    null,
    RightGroup.VcsRepositories,
    setOf(
        RightFlags.Collaborator,
        RightFlags.Member,
        RightFlags.App
    )
), ProjectRight {

    companion object {
        /**
         * The instance is not stored anywhere, so this block only has the effects of the RightImpl
         * constructor.
         */
        init {
            PushCommitStatus()
        }
    }
}
