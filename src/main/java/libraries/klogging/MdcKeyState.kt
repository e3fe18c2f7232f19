/*
 * Pairs two nullable strings, mapValue and mdcValue, with data-class equality.
 */
package libraries.klogging

data class MdcKeyState(
    val mapValue: String?,
    val mdcValue: String?,
)
