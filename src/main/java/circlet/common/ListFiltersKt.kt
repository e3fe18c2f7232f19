/*
 * Looks up enum constants case-insensitively, reading hyphens in name as underscores.
 */
package circlet.common

fun <T : Enum<T>> Array<T>.findEnum(name: String): T? =
        firstOrNull { it.name.equals(name.replace('-', '_'), true) }
