/*
 * Adapts a Kotlin lambda to the Play services OnSuccessListener, passing on each success result
 * unchanged, even when it is null.
 */
package circlet.android.ui.internal.settings.generalPreferences

import com.google.android.gms.tasks.OnSuccessListener

internal class SuccessCallbackListener(
    private val function: (Any?) -> Unit
) : OnSuccessListener<Any?> {

    override fun onSuccess(result: Any?) {
        function.invoke(result)
    }
}
