@file:JvmName("TutorialSpotlightsKt")

package platform.common

import kotlin.reflect.KProperty

/**
 * Each decimal digit of the absolute hash becomes a letter, so 305 becomes "daf".
 */
fun hashToLetters(input: String): String {
    return Math.abs(input.hashCode()).toString()
        .map { digitToLetter[it] }
        .joinToString("")
}

// a spotlight id is its group's hashed prefix followed by the property name
internal operator fun String.getValue(thisRef: Any?, property: KProperty<*>): String = this + property.name

private val digitToLetter = mapOf(
    '0' to 'a',
    '1' to 'b',
    '2' to 'c',
    '3' to 'd',
    '4' to 'e',
    '5' to 'f',
    '6' to 'g',
    '7' to 'h',
    '8' to 'i',
    '9' to 'j'
)
