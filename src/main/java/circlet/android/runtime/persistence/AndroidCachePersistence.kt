/*
 * Concrete Paper persistence; each child stays in the same root folder, its name extended by the
 * prefix.
 */
package circlet.android.runtime.persistence

class AndroidCachePersistence : AndroidPaperPersistenceBase {
    constructor(root: String, ownName: String) : super(root, ownName)

    override fun createChild(ownPrefix: String): AndroidPaperPersistenceBase {
        val childName = name + ownPrefix
        return AndroidCachePersistence(rootFolder, childName)
    }
}
