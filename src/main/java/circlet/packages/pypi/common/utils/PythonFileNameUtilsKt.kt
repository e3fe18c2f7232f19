/*
 * Lists accepted archive extensions grouped by compression, and derives a filename's extension,
 * treating a ".tar." double suffix as one.
 */
package circlet.packages.pypi.common.utils

val zipExtensions = listOf("zip", "whl")

val tarGzExtensions = listOf("tar.gz", "tgz", "tar")

val tarBz2Extensions = listOf("tar.bz2", "tbz")

val tarXzExtensions = listOf("tar.xz", "txz", "tlz", "tar.lz", "tar.lzma")

val archiveExtensions = tarXzExtensions + tarBz2Extensions + tarGzExtensions + zipExtensions

fun String.getArchiveExtension(): String = when {
    // For example, "a-1.0.tar.gz" has "a-1.0.tar" before its last dot, so it gives "tar.gz";
    // "a.whl" gives "whl".
    substringBeforeLast(".").endsWith(".tar") -> "tar.${substringAfterLast(".")}"
    else -> substringAfterLast(".")
}
