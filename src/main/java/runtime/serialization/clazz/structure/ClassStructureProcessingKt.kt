/*
 * Holds shared sets of Kotlin classes, split into simple types and collection types, plus a
 * file-private logger tagged with NonStdClassStructureAdapter.
 */
@file:JvmName("ClassStructureProcessingKt")

package runtime.serialization.clazz.structure

import org.joda.time.DateTime
import org.joda.time.LocalDate
import libraries.klogging.KLoggers

val simpleTypes = setOf(String::class, DateTime::class, LocalDate::class, Number::class, Class::class)

val collectionTypes = setOf(List::class, Set::class, Collection::class, Map::class, Pair::class, Iterable::class)

/**
 * qualifiedName is nullable, so this is a Set<String?>. It lets a type be matched against
 * collection types by name alone.
 */
val collectionTypeNames = collectionTypes.map {
    it.qualifiedName
}.toSet()

private val logger = KLoggers.logger(NonStdClassStructureAdapter::class)
