/*
 * Holds raw file content as one string; encoding is a constructor-only parameter.
 */
package circlet.client.api

class RawFileContent(val content : String, encoding: String)
