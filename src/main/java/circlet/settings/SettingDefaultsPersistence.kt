/*
 * Writes each profile setting default to persistence as JSON keyed by its setting name. If the
 * ProfileSettings API flag is granted, the defaults are first loaded from the server into
 * impl.defaults. Otherwise the defaults it already holds are written. Each default is serialized
 * into a fresh Jackson object node.
 */
package circlet.settings

import circlet.client.api.Settings
import circlet.client.api.impl.createSettings
import circlet.client.api.impl.serialize
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import libraries.klogging.isDebugMode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper
import runtime.persistence.Persistence
import java.util.concurrent.CancellationException

internal suspend fun persistSettingDefaults(impl: ProfileSettingsVMImpl, persistence: Persistence) {
    val apiVersions = impl.workspace.apiVersions
    apiVersions.ifApiFlagGranted(Settings.Flags.ProfileSettings) {
        val settings = createSettings(impl.client.apiService)
        impl.defaults.value = settings.getProfileSettingDefaults().associate { profileDefault ->
            profileDefault.setting to profileDefault.`default`
        }
    }
    impl.defaults.value.forEach { (setting, defaultValue) ->
        try {
            val factory = JsonNodeFactory(false)
            val node = factory.objectNode()
            defaultValue.serialize(JsonBuilderContext(node, factory, objectMapper), ExtendableSerializationRegistry.defaultInstance)
            persistence.putJson(setting, JsonObjectWrapper(node))
        } catch (ct: Throwable) {
            when (ct) {
                is InterruptedException, is CancellationException -> throw ct
                else -> {
                    // In debug mode the failure is logged as an error; otherwise it is logged as a
                    // warning.
                    if (isDebugMode()) {
                        profileLogger.error(ct)
                    } else {
                        profileLogger.warn(ct)
                    }
                }
            }
        }
    }
}
