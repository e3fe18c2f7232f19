/*
 * Narrows PythonIndex with a sealed sub-interface that adds no members.
 */
package circlet.packages.pypi.common.storage

sealed interface PythonSingleSourceIndex : PythonIndex
