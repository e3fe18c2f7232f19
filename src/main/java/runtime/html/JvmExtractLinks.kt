package runtime.html
