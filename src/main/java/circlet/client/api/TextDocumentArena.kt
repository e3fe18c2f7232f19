/*
 * Arena descriptor for text document records, with keys under the "tdoc-info-" prefix,
 * semi-allowed full loads and isSingle set to false.
 */
package circlet.client.api

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode

object TextDocumentArena: Arena<TextDocumentRecord> {
    override val fullLoadMode = ArenaFullLoadMode.SEMI_ALLOWED
    override val prefix: String = "tdoc-info-"
    override val isSingle: Boolean = false
}
