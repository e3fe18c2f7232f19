/*
 * Describes one package file by its name, size, upload value and checksums.
 */
package circlet.packages.pypi

import circlet.packages.api.files.PackageFile

public class PythonPackageFile(
    val name: String,
    val size: Long,
    val uploaded: Long,
    public val checksums: List<PythonChecksum>,
) : PackageFile
