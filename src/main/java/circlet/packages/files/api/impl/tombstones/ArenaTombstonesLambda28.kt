package circlet.packages.files.api.impl.tombstones

import circlet.client.api.auth.modules.ES_AuthModule
import circlet.platform.api.CallContext

internal class ArenaTombstonesLambda28 : kotlin.Function3<String, String, CallContext, Any?> {
  /**
   * Placeholder auth module: disabled, priority zero, no apps, with default OAuth2 settings; no
   * arena is passed here.
   */
  override fun invoke(arenaId: String, id: String, context: CallContext): Any? {
     return ES_AuthModule(id = id, pkg = "", policy = "", priority = 0, isEnabled
               = false, apps = null, settings = ES_OAuth2AuthModuleSettings_TSImpl())
  }

}
