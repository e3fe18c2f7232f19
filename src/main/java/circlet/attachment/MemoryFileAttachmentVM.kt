/*
 * A view model whose private content helper suspends while it fetches a file's text over HTTP
 * through getFileContent.
 */
package circlet.attachment

import runtime.net.Http
import runtime.reactive.VMBase
import runtime.reactive.VMCtx

class MemoryFileAttachmentVM protected constructor(ctx: VMCtx) : VMBase(ctx) {

    private suspend fun content(http: Http, url: String) = getFileContent(http, url)
}
