package runtime.html.code
