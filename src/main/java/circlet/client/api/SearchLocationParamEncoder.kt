/*
 * Turns a name and an optional value into a query parameter string, URL-encoding only the value
 * and never the name.
 */
package circlet.client.api

import runtime.net.urlEncode

private class SearchLocationParamEncoder : (Pair<String, String?>) -> String? {
    override fun invoke(param: Pair<String, String?>): String? {
        var result = param.first
        // A null value leaves the bare name, so (q, null) gives q; otherwise the result is the
        // name, an equals sign and the encoded value.
        param.second?.let {
            result = "$result=${it.urlEncode()}"
        }

        return result
    }
}
