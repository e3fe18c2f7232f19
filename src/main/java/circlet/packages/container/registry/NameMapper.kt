/*
 * Declares a memberless mapper interface whose companion holds one shared default instance, built
 * as an anonymous object.
 */
package circlet.packages.container.registry

interface NameMapper {

    companion object {
        val default: NameMapper = object : NameMapper {}
    }
}
