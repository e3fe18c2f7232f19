package circlet.client.api

import circlet.platform.client.ClientArenaManager

/**
 * What contact labels are built with: the resolver for references, the viewer's id (left out of
 * conversation titles) and whether a thread's parent is ignored.
 */
class ContactInfoContext(
    val resolver: ClientArenaManager? = null,
    val me: String,
    val ignoreParent: Boolean = false
)
