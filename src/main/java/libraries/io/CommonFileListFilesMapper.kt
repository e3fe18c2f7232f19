/*
 * Function object that wraps each path in a CommonFile; its companion keeps one shared instance,
 * which CommonFileListFiles uses.
 */
package libraries.io

import java.nio.file.Path

internal class CommonFileListFilesMapper : (Path) -> CommonFile {
    companion object {
        val instance = CommonFileListFilesMapper()
    }

    override fun invoke(path: Path): CommonFile {
        return CommonFile(path)
    }
}
