/*
 * IllegalStateException signalling no deserializer is registered for the given class name.
 */
package circlet.platform.api.serialization

class NoDeserializerRegisteredException(className: String) : IllegalStateException("no deserializer registered for $className")
