/*
 * Declares an empty class with no members, state or behavior of its own.
 */
package circlet.platform.api.services.impl

class ApiClassesDeserializer
