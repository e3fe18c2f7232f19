// Stand-in for io.paperdb: a key-value store that keeps each key of a book in its own Kryo-serialised
// file under <location>/<book name>/. Central serves io.github.pilgr:paperdb 2.7.2, but it is built on
// Kryo 4, where the app's serializers are written for Kryo 5, and keeps its book map final, where the
// app resets it by reflection.
package io.paperdb;

import android.content.Context;
import com.esotericsoftware.kryo.Serializer;
import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Paper {
    static final String DEFAULT_DB_NAME = "io.paperdb";

    private static Context mContext;

    // Opened books by folder; callers reset this field by reflection to reopen every book.
    private static ConcurrentHashMap<String, Book> mBookMap = new ConcurrentHashMap<>();

    static final Map<Class<?>, Serializer<?>> mCustomSerializers = new LinkedHashMap<>();

    public static void init(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Book bookOn(String location, String name) {
        String path = location + File.separator + name;
        Book book = mBookMap.get(path);
        if (book == null) {
            book = new Book(path);
            Book old = mBookMap.putIfAbsent(path, book);
            if (old != null) book = old;
        }
        return book;
    }

    public static <T> void addSerializer(Class<T> clazz, Serializer<T> serializer) {
        synchronized (mCustomSerializers) {
            mCustomSerializers.put(clazz, serializer);
        }
    }
}
