/*
 * Wraps a Kotlin lambda as a Play tasks OnSuccessListener and passes each result through untyped.
 */
package circlet.android.app

import com.google.android.gms.tasks.OnSuccessListener

internal class SuccessListenerAdapter(private val callback: (Any?) -> Unit) : OnSuccessListener<Any?> {

    override fun onSuccess(result: Any?) {
        callback.invoke(result)
    }

}
