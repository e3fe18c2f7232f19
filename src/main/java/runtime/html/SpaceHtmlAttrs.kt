package runtime.html

public actual class SpaceHtmlAttrs
