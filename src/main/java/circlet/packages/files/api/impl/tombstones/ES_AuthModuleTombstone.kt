package circlet.packages.files.api.impl.tombstones

import circlet.client.api.auth.modules.ES_AuthModule
import circlet.platform.api.CallContext

internal class ES_AuthModuleTombstone : kotlin.Function3<String, String, CallContext, Any?> {
  /**
   * Placeholder auth module: not hidden, sort order zero, no description, with default OAuth2 settings; no
   * arena is passed here.
   */
  override fun invoke(arenaId: String, id: String, context: CallContext): Any? {
     return ES_AuthModule(id = id, key = "", name = "", sortOrder = 0, hidden
               = false, description = null, settings = ES_OAuth2AuthModuleSettings_TSImpl())
  }

}
