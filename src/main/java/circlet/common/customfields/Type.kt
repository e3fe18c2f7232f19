/*
 * Enumerates seven value kinds: string, integer, date, boolean, enum, profile and URL.
 */
package circlet.common.customfields

enum class Type {
    STRING, INTEGER, DATE, BOOLEAN, ENUM, PROFILE, URL
}
