/*
 * Declares serializable details for a go-to-everything item, carrying a menu and a name.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public data class NewItemActionData(
    public val menu: String,
    public val name: String
) : GoToEverythingItemDetails
