/*
 * Parses an HTML page of package file links into file entries. Each anchor gives an absolute URL,
 * an optional hash from its fragment, its text as the filename, and a version taken from that
 * filename. Anchors whose text lacks a known archive extension are skipped. A kept file with no
 * parseable version component aborts the whole parse.
 */
package circlet.packages.pypi.common.metadata

import circlet.packages.pypi.common.PythonVersion
import circlet.packages.pypi.common.utils.archiveExtensions
import circlet.packages.pypi.common.utils.getArchiveExtension
import org.jsoup.parser.Parser
import runtime.net.decodeURLPart

data class PythonPackageFilesIndex(
    val files: List<SimpleIndexFileData>
) {
    companion object {
        fun parse(text: String, baseUri: String): PythonPackageFilesIndex {
            val document = Parser.parse(text, baseUri)
            val anchors  = document.select("a")

            val result = mutableListOf<SimpleIndexFileData>()
            for(a in anchors) {
                // The "abs:" prefix makes jsoup resolve the href against baseUri.
                val fileUrl = a.attr("abs:href")
                // Takes the text after the last '#'; when there is no '#', the whole URL is taken.
                val fileUrlWithHash = fileUrl.substringAfterLast("#", fileUrl)

                // the link fragment carries the hash as <algorithm>=<value>
                val hash = fileUrlWithHash.decodeURLPart().let { h ->
                    h.takeIf { it.contains("=") }?.split("=")?.let { SimpleHash(it[0], it[1])}
                }

                val filename = a.text()
                // For example, "foo-1.0.tar.gz" yields "tar.gz" and passes, while "README" or
                // "foo.txt" is skipped.
                if (filename.getArchiveExtension() !in archiveExtensions) continue
                // Strips the extension, so "foo-1.0.tar.gz" becomes "foo-1.0" and
                // "foo-1.0-py3-none-any.whl" becomes "foo-1.0-py3-none-any".
                val versionName = when {
                    filename.endsWith(".tar.gz") -> {
                        filename.removeSuffix(".tar.gz")
                    }
                    else -> filename.substringBeforeLast(".")
                }
                val components = versionName.split("-")
                // Uses the first dash-separated component that PythonVersion.parse accepts; when
                // none does, the exception message carries the entire page text.
                val version = components.asSequence().mapNotNull { PythonVersion.parse(it) }.firstOrNull()
                    ?: throw IllegalArgumentException(text)

                result.add(SimpleIndexFileData(filename, version, fileUrl, hash))
            }
            return PythonPackageFilesIndex(result)
        }
    }
}
