package circlet.settings

import circlet.client.api.ASkinTone
import circlet.client.api.BooleanSettingDTO
import circlet.client.api.IntSettingDTO
import circlet.client.api.ObsoleteSetting
import circlet.client.api.ProfileSetting
import circlet.client.api.SBoolean
import circlet.client.api.SInt
import circlet.client.api.Setting
import circlet.client.api.SettingField
import circlet.client.api.SettingGeneric
import circlet.client.api.Settings
import circlet.client.api.SkinToneSettingDTO
import circlet.client.api.impl.parseProfileSetting
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.client.KCircletClient
import circlet.platform.client.createCallContext
import circlet.workspaces.Workspace
import circlet.workspaces.WorkspaceImpl
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.channels.Channel
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import libraries.klogging.logCaughtAsError
import runtime.defaultDispatcher
import runtime.json.JsonObject
import runtime.persistence.Persistence
import runtime.reactive.MutableProperty
import runtime.reactive.ObservableMutableMap
import runtime.reactive.PropertyImpl
import runtime.reactive.VMBase
import java.util.LinkedHashMap
import java.util.concurrent.CancellationException

class ProfileSettingsVMImpl(internal val client: KCircletClient, workspace: WorkspaceImpl, override val lifetime: Lifetime) :
    Lifetimed, ProfileSettingsVM {

    private val workspace: Workspace = workspace

    private val persistence: Persistence = client.persistence.substorage("profile_settings")

    internal val settings: ObservableMutableMap<String, Setting> = ObservableMutableMap.create<String, Setting>(emptyMap())

    private val defaultSettings = PropertyImpl<Map<String, Setting>>(emptyMap())

    private val loaded = PropertyImpl(false)

    /**
     * The unlimited capacity keeps send from suspending the update path.
     */
    private val channel = Channel<Pair<String, Setting>>(Channel.UNLIMITED)

    /**
     * Persisted values are read before defaults, and loaded turns true only after both are done.
     */
    init {
        launch(lifetime, defaultDispatcher) {
            readSettingsPersistence()
            updateSettingDefaults()
            loaded.value = true
        }
    }

    private val pendingChanges = LinkedHashMap<String, Setting>()

    init {
        // Starting UNDISPATCHED runs this loop at once in the constructor, so it is already
        // receiving before any change is sent. It relies on pendingChanges being declared above
        // this block.
        launch(lifetime, defaultDispatcher, start = CoroutineStart.UNDISPATCHED) {
            for ((name, setting) in channel) {
                // A later change to the same name replaces the earlier one. LinkedHashMap keeps
                // the position where the name first appeared.
                pendingChanges[name] = setting
            }
        }
    }

    // Stored settings that cannot be read are dropped from the storage.
    private suspend fun readSettingsPersistence() {
        val stored: List<ProfileSetting>? = try {
            persistence.getAll().map { element ->
                parseProfileSetting(element, client.apiService.createCallContext())
            }
        } catch (e: Throwable) {
            // Cancellation is rethrown, so a lifetime ending is not logged and does not clear the
            // storage.
            if (e is InterruptedException || e is CancellationException) {
                throw e
            }
            if (logCaughtAsError()) {
                logger.error(e)
            } else {
                logger.warn(e)
            }
            null
        }

        // One unreadable entry makes getAll fail, so the whole substorage is cleared.
        val list = stored ?: run {
            persistence.clear()
            emptyList()
        }

        for (setting in list) {
            applyProfileSetting(setting)
        }
    }

    private suspend fun updateSettingDefaults() {
        val storage = client.persistence.substorage("profile-settings-defaults/")
        val defaultSettings = defaultSettings
        // Entries that are not JSON objects, or that the registry cannot deserialize, are skipped.
        defaultSettings.value = storage.keys().mapNotNull { key ->
            val json = storage.get(key)
            if (json is JsonObject) {
                (ExtendableSerializationRegistry.global
                    .deserialize(json, client.apiService.createCallContext()))?.let { setting ->
                        key to setting.toDto()
                    }
            } else {
                null
            }
        }.toMap()

        if (logger.isDebugEnabled) {
            logger.debug(
                "Loaded default settings:\n" + this.defaultSettings.value
                    .entries
                    .sortedBy { it.key }
                    .joinToString(",\n  ", "{ ", " }") { (key, value) ->
                        "$key = $value"
                    }
            )
        }

        // The defaults storage is cleared only when no default could be read.
        launch(lifetime, defaultDispatcher) {
            if (defaultSettings.value.isEmpty()) {
                storage.clear()
            }
        }
    }

    override fun <T> mutableProperty(settingField: SettingField<T>): MutableProperty<T> {
        return getMutableProperty(settingField, null)
    }

    private fun <T> alterSetting(field: SettingField<T>, generic: SettingGeneric<T>?): Setting? {
        val key = field.id
        val rbValue = settings[key]
        if (logger.isDebugEnabled) {
            logger.debug("Alter setting ${field.id}=${generic?.value}")
        }
        if (generic != null) {
            settings[field.id] = generic
        } else {
            settings.remove(field.id)
        }
        return rbValue
    }

    private fun applyProfileSetting(it: ProfileSetting) {
        // When optionalName is missing, an ObsoleteSetting's own name is used. Entries with no
        // name or no value are ignored.
        val name = it.optionalName ?: (it.isDeleted as? ObsoleteSetting)?.name
        if (name != null) {
            val isDeleted = it.isDeleted
            if (isDeleted != null) {
                val setting = isDeleted.toDto()
                settings[name] = setting
            }
        }
    }

    // On failure the previous value is restored before the failure is reported.
    private suspend fun <T> updateOrRollbackOptimisticUpdate(
        field: SettingField<T>,
        generic: SettingGeneric<T>,
        oldSetting: Setting?,
        onFailure: (Throwable) -> Unit = { logger.error(it) }
    ) {
        try {
            if (logger.isTraceEnabled) {
                logger.trace("Update ${field.id} = ${generic.value}")
            }

            val versionsVm = workspace.apiVersions
            // One branch writes the value into settings. The other only queues it through channel
            // into pendingChanges.
            versionsVm.withFeatureFlag(Settings.Flags.ProfileSettings, {
                alterSetting(field, generic)
            }, {
                channel.send(field.id to generic)
            })

        } catch (th: Throwable) {
            // If the key had no previous setting, rolling back removes it.
            val rbValue = settings
            if (oldSetting != null) {
                rbValue[field.id] = oldSetting
            } else {
                rbValue.remove(field.id)
            }
            onFailure(th)
        }
    }

    override suspend fun <T> updateSetting(field: SettingField<T>, value: T) {
        // The value is applied before the request is made. The previous setting is returned so a
        // failure can put it back.
        val setting = alterSetting(field, field.packFunction(value))
        val packFunction = field.packFunction(value)
        updateOrRollbackOptimisticUpdate(field, packFunction, setting)
    }

    fun <T> resolveDefault(field: SettingField<T>): T {
        val setting = defaultSettings.value[field.id]
            ?.takeIf { it is SettingGeneric<*> && matchingValue(field, it) != null }
        @Suppress("UNCHECKED_CAST")
        return (setting as SettingGeneric<*>?)?.value as T? ?: field.defaultValue.value
    }

    override fun <T> getDefault(settingField: SettingField<T>): T {
        return resolveDefault(settingField)
    }

    override fun <T> getMutableProperty(settingField: SettingField<T>, vm: VMBase?): MutableProperty<T> {
        return object : MutableProperty<T> {
            @Suppress("UNCHECKED_CAST")
            override var value: T
                get() = matchingValue(settingField, settings[settingField.id]) as T? ?: resolveDefault(settingField)
                set(newValue) {
                    // The setter returns before the update runs. Until then the getter still shows
                    // the old or default value.
                    launch(lifetime, defaultDispatcher) {
                        updateSetting(settingField, newValue)
                    }
                }
        }
    }

    companion object {
        // The value of a setting only counts when it has the same type as the field's default.
        private fun matchingValue(field: SettingField<*>, setting: Setting?): Any? {
            // Classes are compared exactly, so a subclass or a different DTO type does not count
            // as a match.
            return if (setting != null && setting::class.java == field.defaultValue::class.java && setting is SettingGeneric<*>) {
                setting.value
            } else {
                null
            }
        }

        /**
         * Values read from storage are converted to these DTO classes, so they can pass the exact
         * class check in matchingValue.
         */
        private fun Setting.toDto(): Setting {
            return when (this) {
                is SInt -> IntSettingDTO(value)
                is SBoolean -> BooleanSettingDTO(value)
                is ASkinTone -> SkinToneSettingDTO(value)
                else -> this
            }
        }
    }
}
