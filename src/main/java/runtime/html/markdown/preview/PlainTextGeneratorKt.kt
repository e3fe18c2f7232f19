package runtime.html.markdown.preview
