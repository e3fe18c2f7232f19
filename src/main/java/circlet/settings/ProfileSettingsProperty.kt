/*
 * Exposes one setting field of a ProfileSettingsVMImpl as a mutable property. Reads decode the
 * owner's stored setting for the field's selector and fall back to the owner's default. Writes
 * pack the value, take an optimistic value from the owner, and launch the update on a nested
 * lifetime stored per selector in the owner's optimisticSources.
 */
package circlet.settings

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.intersectLifetimes
import libraries.coroutines.extra.launchWithLifetime
import libraries.coroutines.extra.makeAsyncNestedOrTerminated
import circlet.client.api.SettingField
import runtime.dispatchJvm
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl
import runtime.reactive.Source
import runtime.reactive.VMBase
import runtime.reactive.forEachAndObserve
import runtime.reactive.mapNotNull

class ProfileSettingsProperty(
    val owner: ProfileSettingsVMImpl,
    val settingField: SettingField<Any?>,
    val base: VMBase?
) : MutableProperty<Any?> {
    /**
     * Holds the value read at construction; only fire uses it, while value reads the owner's
     * settings directly.
     */
    private val property: PropertyImpl<Any?>
    private val changes: Source<Any?>

    init {
        @Suppress("IMPLICIT_CAST_TO_ANY")
        property = PropertyImpl(owner.settings[settingField.selector]?.let { settingField.settingValue(it) }
            ?: owner.defaultValueOf(settingField))
        // Emits the decoded value of changes for this selector; other keys map to null, and
        // mapNotNull drops them along with null decoded values.
        changes = owner.settings.changes.mapNotNull { (key, id, type, t, _) ->
            if (key == settingField.selector) {
                settingField.settingValue(id)
            } else {
                null
            }
        }
    }

    override fun observe(sink: (Any?) -> Unit, lifetime: Lifetime) {
        // Without a stored entry the sink first gets value, which resolves to the field's default.
        if (!owner.settings.containsKey(settingField.selector)) sink(value)
        owner.settings.forEachAndObserve(lifetime) { key, value, lifetime ->
            if (key == settingField.selector) {
                sink(settingField.settingValue(value) ?: owner.defaultValueOf(settingField))
            }
        }
    }

    override var value: Any?
        get() = owner.settings[settingField.selector]?.let { settingField.settingValue(it) }
            ?: owner.defaultValueOf(settingField)
        set(newValue) {
            // Equal values are skipped, so no update is launched and no pending lifetime is
            // replaced.
            if (newValue != value) {
                val updatedValue = settingField.packFunction(newValue)
                val optimisticValue = owner.optimisticSetting(settingField, updatedValue)
                val op = owner.optimisticSources
                val key = settingField.selector
                // a newer update for the same setting supersedes the pending one
                op[key]?.terminate()
                val s = makeAsyncNestedOrTerminated(owner.lifetime)
                op[key] = s
                launchWithLifetime(s, dispatchJvm()) {
                    base?.let { it.bindLifetime(intersectLifetimes(s, it.lifetime)) }
                    try {
                        owner.applyUpdate(settingField, updatedValue, optimisticValue,
                            ProfileSettingsUpdateCallback(base))
                    } catch (th: Throwable) {
                        // The lifetime is also terminated on failure, before the error propagates.
                        s.terminate()
                        throw th
                    }
                    s.terminate()
                    // Removes the entry only when no newer write has replaced it: if write B
                    // stored its lifetime while A ran, A leaves B's entry in place.
                    if (op[key] == s) {
                        op.remove(key)
                    }
                }
            }
        }

    override fun fire() = property.fire()

    override val source: Source<Any?>
        get() = changes
}
