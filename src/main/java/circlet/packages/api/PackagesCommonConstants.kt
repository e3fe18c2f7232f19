/*
 * A member-less singleton object that defines no constants of its own.
 */
package circlet.packages.api

object PackagesCommonConstants
