/*
 * An interface with no members and an empty companion object, usable only as a type.
 */
package circlet.packages.api

interface PackageNameFilter {
    companion object {

    }
}
