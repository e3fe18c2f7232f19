package runtime.html.emoji
