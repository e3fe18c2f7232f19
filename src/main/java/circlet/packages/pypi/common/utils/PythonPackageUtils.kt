/*
 * Holds a private set of hash algorithm names, extended at init, and a regex that captures wheel
 * filename tags.
 */
package circlet.packages.pypi.common.utils

object PythonPackageUtils {
    private val hashAlgorithms = mutableSetOf("sha256", "md5")

    init {
        hashAlgorithms += setOf("metadata")
    }

    val wheelFilenamePattern = """(.*)-(?<pythonTag>[^-]*)-(?<abiTag>[^-]*)-(?<platformTag>[^-]*)\.whl""".toRegex()
}
