/*
 * Vulnerability severity levels, declared from None up to Critical.
 */
package circlet.packages.api.vulnerabilities

enum class Severity {
    None,
    Low,
    Medium,
    High,
    Critical;

    companion object
}
