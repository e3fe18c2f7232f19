/*
 * Abstract holder of a version string, so every value is created as a subclass instance.
 */
package platform.common

abstract class SpaceOnPremiseVersion(val version: String)
