/*
 * Builds query strings from location parameters, writing one name=value pair per value joined by
 * '&' and applying caller-supplied encoders to names and values.
 */
@file:JvmName("LocationKt")

package runtime.routing

import runtime.net.encode

fun joinUrlParamsToQueryString(
  params: LocationParameters,
  encodeKey: (String) -> String = { it },
  encodeValue: (String) -> String = { it },
): String {
  return StringBuilder()
    .apply {
      var first = true
      // Only parametersNotEmpty is read; a key k with values [a, b] gives "k=a&k=b".
      params.parametersNotEmpty.forEach {
        val name = it.key
        it.value.forEach { value ->
          if (!first) {
            append("&")
          }
          append(encodeKey(name))
          append("=")
          append(encodeValue(value))
          first = false
        }
      }
    }
    .toString()
}

fun encodeAndJoinUrlParamsToQueryString(params: LocationParameters): String {
  return joinUrlParamsToQueryString(params, { encode(it) }, { encode(it) })
}
