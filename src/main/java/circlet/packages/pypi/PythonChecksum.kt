/*
 * Pairs a checksum algorithm name with its value as a file checksum.
 */
package circlet.packages.pypi

import circlet.packages.api.files.FileChecksum

public class PythonChecksum(
    public val algorithm: String,
    public val value: String
) : FileChecksum
