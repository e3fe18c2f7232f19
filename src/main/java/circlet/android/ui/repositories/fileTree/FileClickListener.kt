/*
 * Forwards a click on a file row to the adapter's onFileClick, passing the GitFile this listener
 * was constructed with.
 */
package circlet.android.ui.repositories.fileTree

import android.view.View
import circlet.client.api.GitFile

class FileClickListener(private val adapter: FileTreeAdapter, private val gitFile: GitFile, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> adapter.onFileClick(gitFile)
            else -> adapter.onFileClick(gitFile)
        }
    }
}
