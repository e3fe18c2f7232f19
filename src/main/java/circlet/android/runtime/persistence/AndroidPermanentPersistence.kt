/*
 * Permanent persistence whose children keep the root folder and append their prefix to this name.
 */
package circlet.android.runtime.persistence

class AndroidPermanentPersistence(root: String, ownName: String) : AndroidPaperPersistenceBase(root, ownName) {
    override fun createChild(ownPrefix: String): AndroidPaperPersistenceBase {
        return AndroidPermanentPersistence(rootFolder, "$name$ownPrefix")
    }
}
