/*
 * Describes one file link: filename, parsed version, absolute URL and optional hash.
 */
package circlet.packages.pypi.common.metadata

import circlet.packages.pypi.common.PythonVersion

data class SimpleIndexFileData(val filename: String, val version: PythonVersion, val url: String, val hash: SimpleHash?)
