/*
 * Orders items by natural name comparison, and kind decides what the items are: 0 means document
 * references compared by display title, 1 means FolderWithPermissions entries, and any other value
 * means references to folders with children. Every item passed to one comparator must match its
 * kind, or the unchecked casts fail at run time.
 */
package mobile.documents

import circlet.client.api.Document
import circlet.client.api.DocumentFolderWithChildren
import circlet.platform.api.Ref
import circlet.platform.client.resolve
import platform.common.compareNatural

import java.util.Comparator

class FolderNameComparator(val vm: MobileDocumentFoldersVM, val kind: Int) : Comparator<Any?> {
    override fun compare(o1: Any?, o2: Any?) = when (kind) {
        0 -> {
            val r1 = o1 as Ref<Document>
            val r2 = o2 as Ref<Document>
            val f1 = r1.resolve().displayTitle
            val f2 = r2.resolve().displayTitle
            compareNatural(f1, f2, true)
        }
        1 -> {
            val flw1 = o1 as MobileDocumentFoldersVM.FolderWithPermissions
            val flw2 = o2 as MobileDocumentFoldersVM.FolderWithPermissions
            // Two hops: folderRef resolves to a folder-with-children record, whose folder
            // reference then resolves to the folder that carries the name.
            val f1 = flw1.folderRef.resolve().folder.resolve()
            val f2 = flw2.folderRef.resolve().folder.resolve()
            compareNatural(f1.name, f2.name, true)
        }
        else -> {
            val r1 = o1 as Ref<DocumentFolderWithChildren>
            val r2 = o2 as Ref<DocumentFolderWithChildren>
            val f1 = r1.resolve().folder.resolve()
            val f2 = r2.resolve().folder.resolve()
            compareNatural(f1.name, f2.name, true)
        }
    }
}
