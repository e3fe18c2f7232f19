/*
 * Downloads the resource at the given URL and returns its body as text.
 */
@file:JvmName("MemoryFileAttachmentVMKt")

package circlet.attachment

import runtime.net.Http

suspend fun getFileContent(http: Http, url: String): String = http.get(url).text
