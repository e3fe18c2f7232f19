/*
 * Declares an empty class with no members or logic.
 */
package circlet.client.api.compat.impl

class ApiClassesDeserializer
