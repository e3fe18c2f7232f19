/*
 * Describes an extension by name, URLs and class loader, with equality and hashing over all three
 * fields, so equal descriptions collapse to one entry in sets and map keys.
 */
package runtime.container

import java.net.URL

class ExtensionInfo(
    val name: String,
    val urls: List<URL>,
    val classLoader: ClassLoader,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ExtensionInfo) return false


        if (name != other.name) return false
        if (urls != other.urls) return false
        if (classLoader != other.classLoader) return false

        return true
    }

    /**
     * Folds the three field hashes with the multiplier 31, covering the same fields equals
     * compares, so equal infos always hash alike.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + urls.hashCode()
        result = 31 * result + classLoader.hashCode()
        return result
    }

    override fun toString(): String {
        return "ExtensionInfo(name=$name, urls=$urls, classLoader=$classLoader)"
    }
}
