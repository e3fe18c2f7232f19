/*
 * Subclasses FileProvider and exposes a relative path for a Space folder under Downloads.
 */
package circlet.android.app

import android.os.Environment
import androidx.core.content.FileProvider

class DefaultFilesProvider : FileProvider() {
    companion object {

        val downloadDirectory: String
            get() = Environment.DIRECTORY_DOWNLOADS + "/Space"
    }
}
