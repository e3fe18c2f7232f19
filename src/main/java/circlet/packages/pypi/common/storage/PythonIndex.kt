/*
 * Declares a sealed marker interface, so implementations must sit in this module and package.
 */
package circlet.packages.pypi.common.storage

sealed interface PythonIndex
