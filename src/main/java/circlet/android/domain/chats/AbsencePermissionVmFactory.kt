/*
 * Holds a workspace and declares no other members or behaviour.
 */
package circlet.android.domain.chats

import circlet.workspaces.Workspace

class AbsencePermissionVmFactory(val workspace: Workspace) {
}
