/*
 * Plain data holder pairing a default name and key with optional contact info.
 */
package circlet.client.api

data class M2ChannelContact(val defaultName: String, val key: String, val ext: M2ChannelContactInfo?)
