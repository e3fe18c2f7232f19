package runtime.yaml

/**
 * Being sealed, a when over Scalar, Sequence and Mapping needs no else branch.
 */
public sealed class YamlNode {

    public class Scalar(val value: String): YamlNode()

    public class Sequence(vararg values: Any?): YamlNode()

    public class Mapping(vararg properties: Pair<String, Any?>): YamlNode()
}
