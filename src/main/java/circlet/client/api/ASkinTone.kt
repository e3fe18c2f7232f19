/*
 * Serializable skin tone setting that pairs a selector string with a SkinTone value, serving both
 * the ObsoleteSetting and the SettingGeneric<SkinTone> contracts.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable
import platform.common.SkinTone

@Deprecated("")
@ApiSerializable
public class ASkinTone(public override val selector: String, public override val value: SkinTone) : ObsoleteSetting, SettingGeneric<SkinTone> {
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ASkinTone) return false

        if (selector != other.selector) return false
        if (value != other.value) return false

        return true
    }

    public override fun hashCode(): Int {
        // Both fields are non-null, so hashing needs no null guard: the result is 31 times the
        // selector hash plus the value hash.
        var result = selector.hashCode()
        result = 31 * result + value.hashCode()
        return result
    }

    public override fun toString(): String {
        return "ASkinTone(selector=$selector, value=$value)"
    }
}
