/*
 * Models YAML nodes as a sealed set: text scalars, untyped sequences, string-keyed mappings.
 */
package runtime.yaml

public sealed class YamlNode {

    public class Scalar(val value: String): YamlNode()

    public class Sequence(vararg val values: Any?): YamlNode()

    public class Mapping(vararg val properties: Pair<String, Any?>): YamlNode()
}
