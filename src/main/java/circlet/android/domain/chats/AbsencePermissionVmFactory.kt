package circlet.android.domain.chats

import circlet.workspaces.Workspace

class AbsencePermissionVmFactory(private val workspace: Workspace) {
}
