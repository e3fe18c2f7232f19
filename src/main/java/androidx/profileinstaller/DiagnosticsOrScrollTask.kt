/*
 * Runs one of three actions, chosen by kind, with fields fixed at construction. Kind 0 reads the
 * private mDiagnostics callback of a DeviceProfileWriter target reflectively and reports index and
 * payload to it. Kind 1 reports them to a target that is itself the callback. Any other kind
 * scrolls a LinearLayoutManager.
 */
package androidx.profileinstaller

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import java.io.Serializable

class DiagnosticsOrScrollTask : Runnable {
    public val kind: Int
    public val target: Any?
    public val index: Int
    public val payload: Any?

    constructor(index: Int, kind: Int, target: Any?, payload: Serializable?) {
        this.kind = kind
        this.target = target
        this.index = index
        this.payload = payload
    }

    /**
     * This constructor always sets kind 2, so run takes the scroll branch with the view as target
     * and the manager as payload.
     */
    constructor(view: View?, manager: LinearLayoutManager, index: Int) {
        kind = 2
        target = view
        payload = manager
        this.index = index
    }

    override fun run() {
        when (kind) {
            // The writer keeps its callback private, so it is read reflectively.
            0 -> (DeviceProfileWriter::class.java.getDeclaredField("mDiagnostics").apply { isAccessible = true }.get(target) as ProfileInstaller.DiagnosticsCallback).onResultReceived(index, payload)
            1 -> {
                val callback = target as ProfileInstaller.DiagnosticsCallback
                callback.onResultReceived(index, payload)
            }
            else -> {
                val view = target as View?
                val manager = payload as LinearLayoutManager
                if (view != null) {
                    // A null view skips the scroll. Its layout params must be MarginLayoutParams.
                    val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
                    val topMargin = layoutParams.topMargin
                    // Example: view.top 120 with topMargin 16 places item index 104 pixels below
                    // the top.
                    manager.scrollToPositionWithOffset(index, view.top - topMargin)
                }
            }
        }
    }
}
