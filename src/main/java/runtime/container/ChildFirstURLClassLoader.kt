/*
 * Loads classes from its own URLs before its parent, except classes the bootstrap loader can
 * supply, which win over both. Resources follow a similar order: own URLs, then the same name
 * without a leading slash, then the parent. Code it defines gets a permission collection that
 * implies every permission.
 */
package runtime.container

import java.net.URL
import java.net.URLClassLoader
import java.security.AllPermission
import java.security.CodeSource
import java.security.Permission
import java.security.PermissionCollection
import java.util.Enumeration
import java.util.NoSuchElementException

class ChildFirstURLClassLoader(urls: Array<URL>) : URLClassLoader(urls) {

    /**
     * Runs under the loader's lock so concurrent loads of one name cannot both reach findClass;
     * the order is bootstrap, already loaded, own URLs, then parent.
     */
    override fun loadClass(name: String, resolve: Boolean): Class<*>? = synchronized(this) {
        // classes known to the bootstrap loader always come from there
        val loadedKnownClass: Class<*>? = try {
            // emptyLoader has no URLs and a null parent, so it resolves only bootstrap classes
            // such as java.lang.String.
            emptyLoader.loadClass(name)
        } catch (e: ClassNotFoundException) {
            null
        }

        var loadedClass: Class<*>? = loadedKnownClass ?: findLoadedClass(name)

        if (loadedClass == null) {
            try {
                loadedClass = findClass(name)
            } catch (e: ClassNotFoundException) {
                // ignore
            }
        }

        // The parent is consulted only after the own URLs fail, which is what makes this loader
        // child-first.
        if (loadedClass == null && parent != null) {
            try {
                loadedClass = parent.loadClass(name)
            } catch (e: ClassNotFoundException) {
                // Exception ignored
            }
        }

        // Reaching here means no source had the class, so loadClass reports it by throwing rather
        // than returning null.
        if (loadedClass == null) throw ClassNotFoundException(name)

        if (resolve) resolveClass(loadedClass)

        loadedClass
    }

    override fun getResource(name: String?): URL? {
        // Try to find resource in itself
        return findResource(name) ?:
        // otherwise from resources root if no yet
        (if (name != null && name.startsWith("/")) {
            // For example "/a/b.txt" is retried as "a/b.txt", since URLClassLoader resolves
            // resource names relative to its URLs.
            findResource(name.substring(1))
        } else null) ?:
        // finally try to find resource in parents
        parent.getResource(name)
    }

    /**
     * Ignores the code source, so classes from any of the URLs receive the same all-granting
     * collection.
     */
    override fun getPermissions(codesource: CodeSource): PermissionCollection {
        return allPermissions
    }

    override fun toString(): String {
        return "${ChildFirstURLClassLoader::class.simpleName}{" + urLs + '}'
    }


    private companion object {
        private val allPermissions: PermissionCollection = run {
            object : PermissionCollection() {
                private val allPermission = AllPermission()

                /**
                 * Additions are dropped because implies already answers true for everything.
                 */
                override fun add(permission: Permission) {}

                override fun implies(permission: Permission): Boolean = true
                /**
                 * Yields exactly one element, the AllPermission, then throws on any further
                 * nextElement call.
                 */
                override fun elements(): Enumeration<Permission> = object : Enumeration<Permission> {
                    private var index = 0

                    override fun hasMoreElements(): Boolean = index < 1
                    override fun nextElement(): Permission {
                        if (index != 0) throw NoSuchElementException()
                        index = 1
                        return allPermission
                    }
                }
            }
        }

        private val emptyLoader = URLClassLoader(emptyArray(), null)
    }
}
