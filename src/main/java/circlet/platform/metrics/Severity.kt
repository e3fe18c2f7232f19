/*
 * Severity levels passed with numeric fields, from CRITICAL down to NONE.
 */
package circlet.platform.metrics

enum class Severity() {
    CRITICAL,
    WARN,
    DEBUG,
    NONE;
}
