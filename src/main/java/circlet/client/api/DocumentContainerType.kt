/*
 * Container kinds with stable integer codes, PersonalDocs 0 and ProjectBook 1, which
 * DocumentContainerInfo.getType matches.
 */
package circlet.client.api

import platform.db.annotations.OrderedEnum

enum class DocumentContainerType(val code: Int): OrderedEnum {
    PersonalDocs(0),
    ProjectBook(1);
    companion object
}
