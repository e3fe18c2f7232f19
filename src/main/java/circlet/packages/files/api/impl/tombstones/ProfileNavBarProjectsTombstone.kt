/*
 * Creates a placeholder ProfileNavBarProjects for an arena and id, with an empty project list, a
 * true and a null.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.client.api.ProfileNavBarProjects
import circlet.platform.api.CallContext

internal object ProfileNavBarProjectsTombstone : Function3<String, String, CallContext, Any> {
  override fun invoke(arenaId: String, id: String, context: CallContext): Any {
    return ProfileNavBarProjects(arenaId, id, listOf(), true, null)
  }
}
