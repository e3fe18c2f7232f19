package libraries.basics

/**
 * The last part of a '/'-separated path.
 */
val String.fileName: String
    get() = substringAfterLast('/')

@JvmName("fileNameOf")
fun getFileName(path: String): String = path.fileName

/**
 * The path without its last part; empty for a path without a folder.
 */
fun getFolderPath(path: String): String = path.substringBeforeLast('/', "")

/**
 * The path with '/' separators, no empty or "." parts, and no leading or trailing slash.
 */
fun String.normalizePath(): String = replace('\\', '/').split('/').filter { it.isNotEmpty() && it != "." }.joinToString("/")
