package runtime.html.markdown
