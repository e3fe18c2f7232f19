package runtime.text
