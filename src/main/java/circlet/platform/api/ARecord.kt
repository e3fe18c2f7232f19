package circlet.platform.api

import platform.common.GeneratePublicJsonifyFunction

@GeneratePublicJsonifyFunction
interface ARecord {
    /**
     * May be null when the record has no name.
     */
    val optionalName: String?

    val typeName: String

    val isDeleted: Boolean

    val id: String
}
