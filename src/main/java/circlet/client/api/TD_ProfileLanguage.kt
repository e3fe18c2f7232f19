/*
 * Data class linking a language reference with an optional profile name and a code. Its
 * hand-written equals, hashCode and toString cover the same three fields.
 */
package circlet.client.api

import circlet.platform.api.Ref

data class TD_ProfileLanguage(
    val name: TD_ProfileName?,
    val language: Ref<TD_Language>,
    val languageCode: String?
) {
    override fun toString(): String {
        return buildString {
            append("TD_ProfileLanguage(name=$name, language=$language, languageCode=$languageCode)")
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is TD_ProfileLanguage) return false

        // Names compare by first and last name through TD_ProfileName, and two null names are
        // equal.
        if (name != other.name) return false
        if (language != other.language) return false
        if (languageCode != other.languageCode) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash starts at 0 when name is null.
        var result = name?.hashCode() ?: 0
        result = 31 * result + language.hashCode()
        result = 31 * result + (languageCode?.hashCode() ?: 0)
        return result
    }
}
