/*
 * Holds a single Python version string for a wheel filename.
 */
package circlet.packages.pypi.common.storage

data class ParsedWhlFilename(val pythonVersion: String)
