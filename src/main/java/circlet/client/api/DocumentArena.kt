/*
 * Arena for Document records whose prefix is the public constant "doc-basic"; single is false.
 */
package circlet.client.api

import circlet.platform.api.Arena

object DocumentArena : Arena<Document> {
    const val docBasicPrefix: String = "doc-basic"

    override val prefix: String = docBasicPrefix
    override val single: Boolean = false
}
