/*
 * HTTP API for administering authentication modules. It creates, lists, looks up by key, reorders,
 * updates and deletes them. It reads, sets and resets the remember-me config, and detaches a login
 * from a profile. Modules travel as ES_AuthModule records or references, and their settings as
 * ES_AuthModuleSettings subtypes.
 */
package circlet.client.api.auth.modules

import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi
import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions
import circlet.platform.api.KOption
import circlet.platform.api.Ref

@HttpApi
public interface AuthModules : Api {
    public object Flags : ApiFlags("auth-modules") {
        /**
         * Flag number 1 in the "auth-modules" flag set, tied to an obsolete on-premise version
         * marker.
         */
        public object RegisterNewUserRules : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsoleteV20232)
    }

    suspend fun detachProfileLogin(identifier: String, id: String)

    suspend fun getConfig(): AuthConfig

    suspend fun reorderAuthModules(order: List<String>)

    suspend fun resetConfig(): AuthConfig

    suspend fun setConfig(dontRememberMeTtl: Int?, adminRememberMeTtl: Int?, userRememberMeTtl: Int?)

    suspend fun updateAuthModule(
        id: String,
        key: String?,
        name: String?,
        enabled: Boolean?,
        iconDataURI: KOption<String>?,
        settings: ES_AuthModuleSettings?,
    )

    suspend fun authModuleByKey(key: String): Ref<ES_AuthModule>?

    suspend fun usages(): List<Ref<ES_AuthModule>>

    suspend fun authModules(withDisabled: Boolean): List<ES_AuthModule>

    suspend fun createAuthModule(
        key: String,
        name: String,
        enabled: Boolean,
        iconDataURI: String?,
        settings: ES_AuthModuleSettings,
    ): Ref<ES_AuthModule>

    /**
     * Returns a default icon as a data URI string, computed from the given settings.
     */
    suspend fun defaultAuthModuleIconDataURI(settings: ES_AuthModuleSettings): String

    suspend fun deleteAuthModule(id: String)
}
