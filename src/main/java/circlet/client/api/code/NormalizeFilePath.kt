/*
 * Normalizes file paths by how they use slashes, as a plain function and as a String extension.
 */
package circlet.client.api.code

/**
 * With front, "a/b" becomes "/a/b" and a path that already starts with a slash is kept as is;
 * otherwise every leading and trailing slash is stripped, so "//a/b/" becomes "a/b".
 */
fun normalizeFilePath(filePath: String, front: Boolean): String {
    return if (front) {
        if (!filePath.startsWith("/")) "/$filePath" else filePath
    } else {
        filePath.trim('/')
    }
}

/**
 * The JVM name keeps this extension from clashing with the top-level function, since both would
 * compile to normalizeFilePath(String, boolean).
 */
@JvmName("normalizeFilePathOf")
fun String.normalizeFilePath(front: Boolean): String = normalizeFilePath(this, front)
