/*
 * Lists the ways a file can be viewed: text, image, MD, Jupyter notebook, CSV or unknown.
 */
package circlet.client.api

enum class FileViewKind {
    Text,
    Image,
    MD,
    JupyterNotebook,
    Unknown,
    CSV
}
