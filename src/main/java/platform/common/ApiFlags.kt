/*
 * A named group that ApiFlag instances refer to as their container.
 */
package platform.common

abstract class ApiFlags(val name: String)
