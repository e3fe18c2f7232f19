/*
 * Field filter contract whose filters can report whether they are empty and can turn themselves
 * into a list of strings.
 */
package circlet.client.api.search

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
interface CFFilter : FieldFilter {
    fun isEmpty(): Boolean

    fun serialize(): List<String>
}
