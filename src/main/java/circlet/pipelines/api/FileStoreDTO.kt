/*
 * Closed set of file store locations: a repository identified by key and name, or inline text,
 * each set through an explicit constructor.
 */
package circlet.pipelines.api

sealed class FileStoreDTO {
    class Repository : FileStoreDTO {
        val key: String
        val name: String
        constructor(key: String, name: String) {
            this.key = key
            this.name = name
        }
    }
    class Text : FileStoreDTO {
        val text: String
        constructor(text: String) {
            this.text = text
        }
    }
}
