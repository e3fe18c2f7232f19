/*
 * Has the same name and overriddenName as CustomizableHeader, but no description.
 */
package circlet.client.api

data class CustomizableHeaderUpdate(
        val name: String,
        val overriddenName: String?
)
