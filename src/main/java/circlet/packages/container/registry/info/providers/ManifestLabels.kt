/*
 * Declares an empty object with no members or behavior.
 */
package circlet.packages.container.registry.info.providers

object ManifestLabels {
}
