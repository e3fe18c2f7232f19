/*
 * Holds a link field value that also acts as its own input value. Matching delegates to a
 * StringCFValue built from href, and equality and hashing depend on href alone.
 */
package circlet.client.api.fields.type

import circlet.client.api.fields.CFInputValue
import circlet.client.api.fields.CFValue
import circlet.client.api.search.CFFilter
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class UrlCFValue(val href: String?) : CFValue(urlTag), CFInputValue {
    override val isMultiValued: Boolean
        get() = href.isNullOrEmpty()

    // Shown without the http:// or https:// scheme
    override val presentation: Presentation
        get() = Presentation.Single(href?.replace("http(|s)://".toRegex(), "") ?: "")

    /**
     * Matches against the raw href, so the scheme hidden from presentation still counts.
     */
    override fun matches(filter: CFFilter): Boolean {
        return StringCFValue(href).matches(filter)
    }

    override fun inputValue(): CFInputValue = this

    override fun toString(): String {
        return "UrlCFValue(href='$href')"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact class check means a subclass instance never equals a UrlCFValue.
        if (javaClass != other?.javaClass) return false

        other as UrlCFValue

        if (href != other.href) return false

        return true
    }

    override fun hashCode(): Int {
        return href?.hashCode() ?: 0
    }
}
