package circlet.client.api

import runtime.routing.Location

/**
 * Matches a brace-wrapped name containing no slash or opening brace, e.g. {id}.
 */
val paramPattern = "(\\{[^\\/{]+\\})".toRegex()

// Replaces each {name} placeholder of the pattern with the value at the same position.
fun Location.interpolate(locationPattern: String, vararg parameterNames: String): Location {
    val paramNames = paramPattern.findAll(locationPattern).map { it.groupValues[1] }.toList()
    // Counts must match exactly.
    if (paramNames.size != parameterNames.size) {
        throw IllegalArgumentException("Wrong number of params. Names: $paramNames. Values: ${parameterNames.toList()}")
    }
    // Replaces every occurrence of each placeholder, so a repeated {id} takes the same value.
    val pathWithValues = parameterNames.withIndex().fold(locationPattern) { p, (i, v) -> 
        p.replace(paramNames[i], v)
    }
    return Location(appendPath(pathWithValues))
}
