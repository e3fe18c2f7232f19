@file:JvmName("GitFileKt")

package circlet.client.api

/**
 * The file's own name: the last segment of its path.
 */
@JvmName("fileNameOf")
fun getFilePath(file: GitFile): String = file.path.substringAfterLast('/')

fun GitFile.getFilePath(): String = getFilePath(this)
