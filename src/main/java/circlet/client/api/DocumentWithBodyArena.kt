/*
 * Registers DocumentWithBody as a non-single extension arena under DocumentArena, using the prefix
 * doc-wb-.
 */
package circlet.client.api

import circlet.platform.api.ExtArena

object DocumentWithBodyArena: ExtArena<DocumentWithBody> {
    override val parent = DocumentArena
    override val isSingle: Boolean
        get() = false
    override val prefix: String = "doc-wb-"
}
