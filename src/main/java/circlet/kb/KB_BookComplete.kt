/*
 * Pairs a book ref with a ref to its root document folder with children; deprecated.
 */
package circlet.kb

import circlet.client.api.DocumentFolderWithChildren
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@Deprecated("")
@ApiSerializable
class KB_BookComplete(
        val book: Ref<KB_Book>,
        val rootDocFolder : Ref<DocumentFolderWithChildren>,
)
