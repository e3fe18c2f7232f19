/*
 * Maps a role to its parent through resolveOrThrow, or to null without one.
 */
package circlet.teams

import circlet.client.api.TD_Role
import circlet.platform.client.resolveOrThrow

private object RawRoleParent : Function1<TD_Role, TD_Role?> {
    override fun invoke(p1: TD_Role): TD_Role? = p1.parent?.resolveOrThrow()
}
