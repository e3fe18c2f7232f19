/*
 * Builds a file's link identity string from its id and filename.
 */
package circlet.client.api

class FileIdentity(val id: String, val filename: String) : LinkIdentity {
    override fun identity(): String {
        return "app://d/file/$id/$filename"
    }
}
