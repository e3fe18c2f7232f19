/*
 * Saver that is both a TextDocumentSaver and Lifetimed; resetAsync and updateAsync extend it.
 */
package circlet.collab.client

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

class TextDocumentServiceSaver : TextDocumentSaver, Lifetimed {

    override val lifetime: Lifetime
        get() = TODO()

}
