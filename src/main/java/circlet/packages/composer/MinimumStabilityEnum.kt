/*
 * Stability levels, each listed in both uppercase and lowercase spellings.
 */
package circlet.packages.composer

enum class MinimumStabilityEnum {
    DEV, ALPHA, BETA, RC, STABLE, dev, alpha, beta, rc, stable
}
