/*
 * Adapts a Google Play services success listener to a Kotlin lambda, passing each result to the
 * callback whatever the kind.
 */
package circlet.android.domain.workspace

import com.google.android.gms.tasks.OnSuccessListener

class SuccessCallbackAdapter(private val kind: Int, private val callback: (result: Any?) -> Unit) : OnSuccessListener<Any> {
    override fun onSuccess(result: Any?) {
        // every listener kind forwards the result unchanged
        when (kind) {
            0 -> callback(result)
            else -> callback(result)
        }
    }
}
