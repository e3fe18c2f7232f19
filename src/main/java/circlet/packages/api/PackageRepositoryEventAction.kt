/*
 * Lowercase action names carried by the package repository webhook event.
 */
package circlet.packages.api

enum class PackageRepositoryEventAction() {
    published,
    removed,
    vulnerabilities
}
