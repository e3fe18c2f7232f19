package circlet.client.api

import circlet.platform.client.ClientArenaManager

/**
 * What contact labels are built with: the resolver for references, the viewer's id (left out of
 * conversation titles), whether a thread's parent is ignored and whether channel names get a "#".
 */
class ContactInfoContext(
    val resolver: ClientArenaManager? = null,
    val me: String,
    val ignoreParent: Boolean = false,
    val withPrefix: Boolean = false
)
