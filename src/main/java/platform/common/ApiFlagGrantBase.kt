/*
 * Exposes the flag a grant enables, for code that does not need the flag's type.
 */
package platform.common

interface ApiFlagGrantBase {
    val feature: ApiFlag
}
