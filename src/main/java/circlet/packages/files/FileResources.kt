/*
 * Declares FileResources as a singleton object with no members.
 */
package circlet.packages.files

object FileResources
