/*
 * Maps a sequence of paths to CommonFile wrappers, dropping the first path.
 */
package libraries.io

import java.nio.file.Path

private object CommonFileListFiles : (Sequence<Path>) -> List<CommonFile> {
    override fun invoke(paths: Sequence<Path>): List<CommonFile> {
        // A sequence of zero or one path gives an empty list.
        return paths.drop(1).map(CommonFileListFilesMapper.instance).toList()
    }
}
