package circlet.platform.api

import platform.common.GeneratePublicJsonifyFunction

@GeneratePublicJsonifyFunction
interface ARecord {
    /**
     * May be null when the record has no name.
     */
    val optionalName: String?
        get() = null

    val typeName: String
        get() = arenaId

    val isDeleted: Boolean
        get() = false

    val id: String

    /**
     * The arena the record lives in; records written against [typeName] supply it from there.
     */
    val arenaId: String
        get() = typeName

    /**
     * The id the client gave the record before the server confirmed it ([optionalName] in older records).
     */
    val temporaryId: String?
        get() = optionalName

    val archived: Boolean
        get() = isDeleted

    val isTemporary: Boolean
        get() = isSelfIdentified()

    /**
     * Id of the record this one extends or belongs to, if any.
     */
    val parentId: String?
        get() = null

    /**
     * A record kept on the client only, never sent by the server.
     */
    val isLocal: Boolean
        get() = false
}
