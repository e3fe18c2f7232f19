/*
 * Implements the AuthModules interface by turning each suspend call into a remote request through
 * the shared ApiService. Each method builds a JSON argument object with JsonDsl.objectWrapper and
 * names the "AuthModules" service and an operation. It runs the request inside apiService.execute
 * and reads the reply with a type-specific parser, or reads none when the operation returns
 * nothing. The proxy keeps no state besides apiService, and no method depends on another having
 * been called first. Optional arguments that are null are mostly left out of the payload rather
 * than sent as null.
 */
package circlet.client.api.impl

import circlet.client.api.auth.modules.AuthConfig
import circlet.client.api.auth.modules.AuthModules
import circlet.client.api.auth.modules.ES_AuthModule
import circlet.client.api.auth.modules.ES_AuthModuleSettings
import circlet.platform.api.KOption
import circlet.platform.api.Ref
import circlet.platform.client.ApiService
import runtime.json.asText
import runtime.json.serialize

/**
 * Every member delegates both request building and response parsing to the injected ApiService, so
 * calls can run concurrently without touching shared proxy fields.
 */
class AuthModulesProxy(private val apiService: ApiService) : AuthModules {
    /**
     * Uses callWithParserDefaults with a parser that accepts a nullable reference, so an unknown
     * key yields null instead of a Ref.
     */
    override suspend fun authModuleByKey(key: String): Ref<ES_AuthModule>? {
        val result = apiService.execute {
            apiService.callWithParserDefaults(
                "AuthModules",
                "authModuleByKey",
                runtime.json.JsonDsl.objectWrapper { putString("key", key) },
                { element, context -> parse_RefNullable_ES_AuthModule(element, context) }
            )
        }
        return result
    }

    /**
     * putBoolean takes the value before the field name, the reverse of putString. A false
     * withDisabled is still sent, as false, not omitted.
     */
    override suspend fun authModules(withDisabled: Boolean): List<ES_AuthModule> {
        val result = apiService.execute {
            apiService.callNotNull(
                "AuthModules",
                "authModules",
                runtime.json.JsonDsl.objectWrapper { putBoolean(withDisabled, "withDisabled") },
                true, null,
                ::parseAuthModules
            )
        }
        return result
    }

    override suspend fun createAuthModule(
        key: String,
        name: String,
        enabled: Boolean,
        iconDataURI: String?,
        settings: ES_AuthModuleSettings
    ): Ref<ES_AuthModule> {
        // Here key, name and enabled are always sent, while an absent icon is left out of the
        // payload entirely rather than written as null.
        val result = apiService.execute {
            apiService.callNotNull(
                "AuthModules",
                "createAuthModule",
                runtime.json.JsonDsl.objectWrapper {
                    putString("key", key)
                    putString("name", name)
                    putBoolean(enabled, "enabled")
                    if (iconDataURI != null) putString("iconDataURI", iconDataURI)
                    // "settings" is always written as an object, empty when there is nothing to serialize
                    field("settings").obj {
                        if (settings != null) apiService.serialize(settings, this)
                    }
                },
                true, null,
                { element, context -> parse_Ref_ES_AuthModule(element, context) }
            )
        }
        return result
    }

    /**
     * The reply is read through asText, so the function returns the response element's text value
     * as the icon data URI.
     */
    override suspend fun defaultAuthModuleIconDataURI(settings: ES_AuthModuleSettings): String {
        val result = apiService.execute {
            apiService.callWithParserDefaults(
                "AuthModules",
                "defaultAuthModuleIconDataURI",
                runtime.json.JsonDsl.objectWrapper {
                    field("settings").obj {
                        if (settings != null) apiService.serialize(settings, this)
                    }
                },
                { element, _ -> asText(element) }
            )
        }
        return result
    }

    /**
     * Uses plain call with no parser, so the function completes with Unit once execute returns.
     */
    override suspend fun deleteAuthModule(id: String) {
        val result = apiService.execute {
            apiService.call(
                "AuthModules",
                "deleteAuthModule",
                runtime.json.JsonDsl.objectWrapper { putString("id", id) },
                true
            )
        }
        return result
    }

    /**
     * Both identifier and id are always sent as strings, and neither may be omitted.
     */
    override suspend fun detachProfileLogin(identifier: String, id: String) {
        val result = apiService.execute {
            apiService.call(
                "AuthModules",
                "detachProfileLogin",
                runtime.json.JsonDsl.objectWrapper {
                    putString("identifier", identifier)
                    putString("id", id)
                },
                true
            )
        }
        return result
    }

    /**
     * Sends an empty argument object, and parseAuthConfig builds the result from the element
     * alone, ignoring the parsing context.
     */
    override suspend fun getConfig(): AuthConfig {
        val result = apiService.execute {
            apiService.callNotNull(
                "AuthModules",
                "getConfig",
                runtime.json.JsonDsl.objectWrapper {},
                true, null,
                { element, _ -> parseAuthConfig(element) }
            )
        }
        return result
    }

    override suspend fun reorderAuthModules(order: List<String>) {
        val result = apiService.execute {
            apiService.call(
                "AuthModules",
                "reorderAuthModules",
                runtime.json.JsonDsl.objectWrapper {
                    // Elements are added in the list's iteration order, which is the order the
                    // server receives. An empty list still produces an empty "order" array.
                    array("order") {
                        for (el in order) {
                            addString(el)
                        }
                    }
                },
                true
            )
        }
        return result
    }

    /**
     * Same request shape and parser as getConfig, differing only in the operation name.
     */
    override suspend fun resetConfig(): AuthConfig {
        val result = apiService.execute {
            apiService.callNotNull(
                "AuthModules",
                "resetConfig",
                runtime.json.JsonDsl.objectWrapper {},
                true, null,
                { element, _ -> parseAuthConfig(element) }
            )
        }
        return result
    }

    override suspend fun setConfig(
        dontRememberMeTtl: Int?,
        adminRememberMeTtl: Int?,
        userRememberMeTtl: Int?
    ) {
        val result = apiService.execute {
            apiService.call(
                "AuthModules",
                "setConfig",
                runtime.json.JsonDsl.objectWrapper {
                    // Each TTL is written only when non-null, so passing all nulls sends an empty
                    // object. For example, setConfig(null, 30, null) sends only adminRememberMeTtl
                    // with value 30.
                    if (dontRememberMeTtl != null) putInt(dontRememberMeTtl, "dontRememberMeTtl")
                    if (adminRememberMeTtl != null) putInt(adminRememberMeTtl, "adminRememberMeTtl")
                    if (userRememberMeTtl != null) putInt(userRememberMeTtl, "userRememberMeTtl")
                },
                true
            )
        }
        return result
    }

    override suspend fun updateAuthModule(
        id: String,
        key: String?,
        name: String?,
        enabled: Boolean?,
        iconDataURI: KOption<String>?,
        settings: ES_AuthModuleSettings?
    ) {
        val result = apiService.execute {
            apiService.call(
                "AuthModules",
                "updateAuthModule",
                runtime.json.JsonDsl.objectWrapper {
                    // Only id is mandatory, and key, name and enabled follow the omit-when-null
                    // pattern.
                    putString("id", id)
                    if (key != null) putString("key", key)
                    if (name != null) putString("name", name)
                    if (enabled != null) putBoolean(enabled, "enabled")
                    // Unlike settings below, iconDataURI is always present as an object. A null
                    // leaves it empty, while a KOption is serialized into it by apiService.
                    field("iconDataURI").obj {
                        if (iconDataURI != null) apiService.serialize(iconDataURI, this)
                    }
                    // When settings is null the field is omitted altogether, not written as an
                    // empty object as iconDataURI is.
                    if (settings != null) {
                        field("settings").obj {
                            apiService.serialize(settings, this)
                        }
                    }
                },
                true
            )
        }
        return result
    }

    /**
     * parseAuthModuleUsages turns the reply into a list of module references rather than full
     * ES_AuthModule objects.
     */
    override suspend fun usages(): List<Ref<ES_AuthModule>> {
        val result = apiService.execute {
            apiService.callNotNull(
                "AuthModules",
                "usages",
                runtime.json.JsonDsl.objectWrapper {},
                true, null,
                ::parseAuthModuleUsages
            )
        }
        return result
    }
}
