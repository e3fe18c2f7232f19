/*
 * Holds a distribution name and a version, both kept as plain strings.
 */
package circlet.packages.pypi.common.storage

data class ParsedPythonFilename(
    val distribution: String,
    val version: String
)
