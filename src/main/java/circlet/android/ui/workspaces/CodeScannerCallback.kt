/*
 * Receives the code scanner's decode results and errors and hands each to the CodeScannerActivity
 * on the UI thread, sending decoded text to processResult and exceptions to processError.
 */
package circlet.android.ui.workspaces

import com.budiyev.android.codescanner.DecodeCallback
import com.budiyev.android.codescanner.ErrorCallback
import com.google.zxing.Result

class CodeScannerCallback(private val activity: CodeScannerActivity) : DecodeCallback, ErrorCallback {

    override fun onDecoded(result: Result) {
        activity.runOnUiThread {
            activity.processResult(result.text)
        }
    }

    override fun onError(error: Exception) {
        activity.runOnUiThread {
            activity.processError(error)
        }
    }
}
