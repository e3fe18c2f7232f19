package circlet.gotoEverything

import circlet.client.api.GoToEverythingItemDetails

/**
 * A goto item that runs a command instead of opening a page.
 */
open class ExecuteItem(
    override val key: String,
    val command: String,
    override val details: GoToEverythingItemDetails
) : GotoItemSerializableDetails
