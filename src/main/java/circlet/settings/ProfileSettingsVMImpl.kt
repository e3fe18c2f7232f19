/*
 * Holds settings in an observable map from selector to value, filled at start from local
 * persistence, with defaults read from a second storage. Reads go through one cached property per
 * field, which falls back from the stored value to the stored default and then to the field's own
 * default. Writes are optimistic: updateSetting changes the map first, then sends the value
 * through whichever settings API the workspace grants, and restores the previous entry if sending
 * throws. The two startup loads run in order in one coroutine before loaded becomes true.
 */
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
import circlet.client.api.impl.parse_ProfileSetting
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
import libraries.klogging.isDebugged
import runtime.defaultDispatcher
import runtime.json.JsonObject
import runtime.persistence.Persistence
import runtime.reactive.MutableProperty
import runtime.reactive.ObservableMutableMap
import runtime.reactive.PropertyImpl
import runtime.reactive.Source
import runtime.reactive.forEach
import runtime.reactive.VMBase
import java.util.LinkedHashMap
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap

/**
 * Every coroutine this class launches is bound to lifetime, so they all stop when it ends.
 */
class ProfileSettingsVMImpl(internal val client: KCircletClient, workspace: WorkspaceImpl, override val lifetime: Lifetime) :
    Lifetimed, ProfileSettingsVM {

    internal val workspace: Workspace = workspace

    private val persistence: Persistence = client.persistence.substorage("profile_settings")

    /**
     * Current values keyed by SettingField.selector; entries are DTOs from toDto or the
     * SettingGeneric a field packs, and a missing key means the default applies.
     */
    internal val settings: ObservableMutableMap<String, Any> = ObservableMutableMap.create<String, Any>(emptyMap())

    /**
     * Defaults by selector after toDto, filled by updateSettingDefaults and consulted by
     * resolveDefault.
     */
    private val defaultSettings = PropertyImpl<Map<String, Any>>(emptyMap())

    // The server's setting defaults by name, as persistSettingDefaults stores them for updateSettingDefaults.
    internal val defaults = PropertyImpl<Map<String, Setting>>(emptyMap())

    /**
     * Becomes true only after both startup loads have finished without throwing.
     */
    private val loaded = PropertyImpl(false)

    private val channel = Channel<Pair<String, Any>>(Channel.UNLIMITED)

    init {
        // Runs the loads in sequence, so persisted values are in settings before the defaults are
        // read.
        launch(lifetime, defaultDispatcher) {
            readSettingsPersistence()
            updateSettingDefaults()
            loaded.value = true
        }
    }

    /**
     * Each pair received from the channel overwrites the entry for its name, so this keeps the
     * latest value per name in the order each name first arrived.
     */
    internal val pendingChanges = LinkedHashMap<String, Any>()

    init {
        // UNDISPATCHED starts the receiving loop at once in the constructor's thread, up to its
        // first suspension, instead of waiting to be scheduled.
        launch(lifetime, defaultDispatcher, start = CoroutineStart.UNDISPATCHED) {
            for ((name, setting) in channel) {
                pendingChanges[name] = setting
            }
        }
    }

    // Stored settings that cannot be read are dropped from the storage.
    private suspend fun readSettingsPersistence() {
        val stored: List<ProfileSetting>? = try {
            persistence.getAllValues().map { element ->
                parse_ProfileSetting(element, createCallContext(client.apiService))
            }
        } catch (e: Throwable) {
            // Cancellation is rethrown so the coroutine stops instead of treating it as unreadable
            // data.
            if (e is InterruptedException || e is CancellationException) {
                throw e
            }
            if (isDebugged) {
                profileLogger.error(e)
            } else {
                profileLogger.warn(e)
            }
            null
        }

        // One entry that fails to parse fails the whole read, so all stored settings are cleared,
        // not just that entry.
        val list = stored ?: run {
            persistence.clear()
            emptyList()
        }

        for (setting in list) {
            applyProfileSetting(setting)
        }
    }

    private suspend fun updateSettingDefaults() {
        // This storage is separate from the profile_settings one read above.
        val storage = client.persistence.substorage("profile-settings-defaults/")
        val defaultSettings = defaultSettings
        // Keys whose JSON is not an object, or which the registry cannot deserialize into a
        // Setting, are left out rather than failing the load.
        defaultSettings.value = storage.getAllKeys().mapNotNull { key ->
            val json = storage.getJson(key)
            if (json is JsonObject) {
                (ExtendableSerializationRegistry.defaultInstance
                    .deserialize<Setting>(json, createCallContext(client.apiService)))?.let { setting ->
                        key to setting.toDto()
                    }
            } else {
                null
            }
        }.toMap()

        if (profileLogger.isDebugEnabled) {
            profileLogger.debug(
                "Loaded default settings:\n" + this.defaultSettings.value
                    .entries
                    .sortedBy { it.key }
                    .joinToString(",\n  ", "{ ", " }") { (key, value) ->
                        "$key = $value"
                    }
            )
        }

        // When nothing usable was loaded, the defaults storage is cleared in a separate coroutine,
        // so this function returns without waiting for the clear.
        launch(lifetime, defaultDispatcher) {
            if (defaultSettings.value.isEmpty()) {
                storage.clear()
            }
        }
    }

    fun <T> mutableProperty(settingField: SettingField<T>): MutableProperty<T> {
        return getMutableProperty(settingField, null)
    }

    @Suppress("UNCHECKED_CAST")
    override fun settingProperty(settingField: SettingField<*>): MutableProperty<*> =
        mutableProperty(settingField as SettingField<Any?>)

    /**
     * Reads through the cached property, so it gives the stored value or the resolved default.
     */
    override fun <T> SettingField<T>.value(): T = getMutableProperty(this, null).value

    override suspend fun <T> SettingField<T>.set(value: T) = updateSetting(this, value)

    @Suppress("UNCHECKED_CAST")
    override fun mutablePropertyFor(settingField: SettingField<*>, preset: VMBase?): MutableProperty<*> =
        getMutableProperty(settingField as SettingField<Any?>, preset)

    /**
     * Applies the new value locally at once and returns the old entry, null if there was none, so
     * a failed send can restore it.
     */
    private fun <T> alterSetting(field: SettingField<T>, generic: SettingGeneric<T>?): Any? {
        val key = field.selector
        val rbValue = settings[key]
        if (profileLogger.isDebugEnabled) {
            profileLogger.debug("Alter setting ${field.selector}=${generic?.value}")
        }
        if (generic != null) {
            settings.put(field.selector, generic)
        } else {
            settings.remove(field.selector)
        }
        return rbValue
    }

    internal fun applyProfileSetting(it: ProfileSetting) {
        // When the selector is missing, an ObsoleteSetting's own selector is used. Entries with no
        // name or no value are ignored.
        val name = it.selector ?: (it.setting as? ObsoleteSetting)?.selector
        if (name != null) {
            val isDeleted = it.setting
            if (isDeleted != null) {
                val setting = isDeleted.toDto()
                settings.put(name, setting)
            }
        }
    }

    // On failure the previous value is restored before the failure is reported.
    private suspend fun <T> updateOrRollbackOptimisticUpdate(
        field: SettingField<T>,
        generic: SettingGeneric<T>,
        oldSetting: Any?,
        onFailure: (Throwable) -> Unit = { profileLogger.error(it) }
    ) {
        try {
            if (profileLogger.isTraceEnabled) {
                profileLogger.trace("Update ${field.selector} = ${generic.value}")
            }

            val versionsVm = workspace.apiVersions
            // The value is already applied here; this sends it to the server, through the settings API
            // where the server has it and the older notification settings API where not.
            @Suppress("UNCHECKED_CAST")
            versionsVm.ifApiFlagGranted(Settings.Flags.ProfileSettings, {
                saveOptimisticSetting(this, field as SettingField<Any?>, generic as SettingGeneric<Any?>)
            }, {
                saveObsoleteSetting(this, field as SettingField<Any?>, generic as SettingGeneric<Any?>)
            })

        } catch (th: Throwable) {
            // If the field had no entry before, oldSetting is null and the key is removed, so
            // reads fall back to the default again.
            val rbValue = settings
            if (oldSetting != null) {
                rbValue.put(field.selector, oldSetting)
            } else {
                rbValue.remove(field.selector)
            }
            onFailure(th)
        }
    }

    /**
     * The map shows the new value before the send finishes; with the default onFailure a failed
     * send is logged and rolled back, not rethrown to the caller.
     */
    suspend fun <T> updateSetting(field: SettingField<T>, value: T) {
        val setting = alterSetting(field, field.packValue(value))
        val packFunction = field.packValue(value)
        updateOrRollbackOptimisticUpdate(field, packFunction, setting)
    }

    /**
     * Example: a stored SInt default becomes IntSettingDTO; it is used only when field.default is
     * also an IntSettingDTO, otherwise field.default.value is returned.
     */
    fun <T> resolveDefault(field: SettingField<T>): T {
        val setting = defaultSettings.value[field.selector]
            ?.takeIf { it is SettingGeneric<*> && matchingValue(field, it) != null }
        @Suppress("UNCHECKED_CAST")
        return (setting as SettingGeneric<*>?)?.value as T? ?: field.default.value
    }

    /**
     * Same as resolveDefault; it ignores any value stored in settings.
     */
    fun <T> getDefault(settingField: SettingField<T>): T {
        return resolveDefault(settingField)
    }

    /**
     * Holds one wrapper per field, which every later call for that field returns.
     */
    private val properties = ConcurrentHashMap<SettingField<*>, MutableProperty<*>>()

    @Suppress("UNCHECKED_CAST")
    fun <T> getMutableProperty(settingField: SettingField<T>, vm: VMBase?): MutableProperty<T> {
        (properties[settingField] as MutableProperty<T>?)?.let { return it }
        @Suppress("UNCHECKED_CAST")
        fun current(): T = matchingValue(settingField, settings[settingField.selector]) as T? ?: resolveDefault(settingField)
        // follows the settings map, so observers see each change of this setting
        val property = PropertyImpl(current())
        // The subscription lasts as long as this view model and recomputes on any change of the
        // map, not only on changes to this selector.
        settings.changes.forEach(lifetime) { property.value = current() }
        return (object : MutableProperty<T> {
            override val source: Source<T> get() = property.source

            // Subscribers follow the property (Source's own forms only call one another)
            override fun forEach(handler: (T) -> Unit, lifetime: Lifetime) = property.forEach(handler, lifetime)

            override fun fire() = property.fire()

            // The getter recomputes on each read, and the setter only launches updateSetting, so
            // the map may still hold the old value right after an assignment.
            override var value: T
                get() = current()
                set(newValue) {
                    launch(lifetime, defaultDispatcher) {
                        updateSetting(settingField, newValue)
                    }
                }
        }).also { properties[settingField] = it }
    }

    companion object {
        // The value of a setting only counts when it has the same type as the field's default.
        private fun matchingValue(field: SettingField<*>, setting: Any?): Any? {
            // Exact runtime classes are compared, so a value whose class is a subclass of the
            // default's class does not match.
            return if (setting != null && setting::class.java == field.default::class.java && setting is SettingGeneric<*>) {
                setting.value
            } else {
                null
            }
        }

        /**
         * Converts the three known value kinds to their DTOs, so stored values and field defaults
         * share classes for matchingValue; any other Setting is kept as it is.
         */
        private fun Setting.toDto(): Any {
            return when (this) {
                is SInt -> IntSettingDTO(value)
                is SBoolean -> BooleanSettingDTO(value)
                is ASkinTone -> SkinToneSettingDTO(value)
                else -> this
            }
        }
    }
}
