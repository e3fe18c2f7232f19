/*
 * Arena declaration for ES_AuthModule records, with prefix "auth-module" and isSingle set.
 */
package circlet.client.api.auth.modules

import circlet.platform.api.Arena

public object AuthModuleArena : Arena<ES_AuthModule> {
    override val prefix: String = "auth-module"

    override val isSingle: Boolean = true
}
