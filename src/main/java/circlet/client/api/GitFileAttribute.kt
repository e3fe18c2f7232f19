/*
 * Represents one Git attribute and renders it in gitattributes syntax.
 */
package circlet.client.api

import platform.common.ApiFlagAnnotation

@ApiFlagAnnotation
data class GitFileAttribute(
    val name: String,
    val value: String?,
    val state: AttributeState
) {
    enum class AttributeState {
        Set,
        Unset,
        Custom
    }

    override fun toString(): String {
        // Set prints the bare name, Unset prefixes a dash, and Custom prints name=value, for
        // example eol=lf. A null value prints as null.
        return when (state) {
            AttributeState.Set -> name
            AttributeState.Unset -> "-$name"
            AttributeState.Custom -> "$name=$value"
        }
    }
}
