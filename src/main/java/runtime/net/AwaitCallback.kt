/*
 * Implements OkHttp's Callback for asynchronous calls: a failed call prints the IOException's
 * stack trace before throwing, and a received response throws at once.
 */
package runtime.net

import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

internal class AwaitCallback : Callback {

    override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()
        Result.failure<Response>(e)
        // No continuation is attached to receive the result
        throw NullPointerException()
    }

    override fun onResponse(call: Call, response: Response) {
        throw NullPointerException()
    }
}
