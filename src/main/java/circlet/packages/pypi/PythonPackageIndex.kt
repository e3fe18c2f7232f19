/*
 * Shared Python package type instance with the default id, used by version details.
 */
package circlet.packages.pypi

public val pythonPackageType: PythonPackageType = PythonPackageType()
