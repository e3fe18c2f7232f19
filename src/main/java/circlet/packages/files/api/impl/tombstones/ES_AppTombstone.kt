/*
 * Builds an ES_App for the id and arena with two empty strings and a true flag before arenaId;
 * every other positional argument is null.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.client.api.apps.ES_App
import circlet.platform.api.CallContext

internal class ES_AppTombstone : kotlin.Function3<String, String, CallContext, Any?> {
  override fun invoke(arenaId: String, id: String, context: CallContext): Any? {
     return ES_App(id, null, null, "", "", null, null, null, null, null, null, null, null, null, null, null,
               null, null, null, null, null, null, null, null, null, null, true, arenaId)
  }

}
