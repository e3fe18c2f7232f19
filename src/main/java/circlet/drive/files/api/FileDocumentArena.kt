/*
 * Names the arena that holds file document records; its prefix is the fixed INFO_PREFIX.
 */
package circlet.drive.files.api

import circlet.platform.api.Arena

public object FileDocumentArena : Arena<FileDocumentRecord> {
    public const val INFO_PREFIX: String = "fdoc-info-"
    
    override val prefix: String
        get() = INFO_PREFIX
}
