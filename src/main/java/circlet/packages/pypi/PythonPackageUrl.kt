/*
 * Pairs a display label with a URL, the element type of project URLs.
 */
package circlet.packages.pypi

public class PythonPackageUrl(
    public val label: String,
    public val url: String,
)
