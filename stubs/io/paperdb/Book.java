// Stand-in for io.paperdb (the served paperdb 2.7.2 is built on Kryo 4; see Paper): one book of the
// key-value store, a folder holding one Kryo-serialised file per key, written through a temporary file.
package io.paperdb;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.esotericsoftware.kryo.util.DefaultInstantiatorStrategy;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.objenesis.strategy.StdInstantiatorStrategy;

public class Book {
    private static final String EXT = ".pt";

    private final File dir;

    Book(String path) {
        this.dir = new File(path);
    }

    public String getPath() {
        return dir.getPath();
    }

    private Kryo kryo() {
        // This stub builds a new Kryo for every read and write and adds the registered serializers
        // at that point, whereas paperdb keeps one Kryo per thread.
        Kryo kryo = new Kryo();
        kryo.setRegistrationRequired(false);
        kryo.setReferences(true);
        kryo.setInstantiatorStrategy(new DefaultInstantiatorStrategy(new StdInstantiatorStrategy()));
        synchronized (Paper.mCustomSerializers) {
            for (Map.Entry<Class<?>, Serializer<?>> e : Paper.mCustomSerializers.entrySet()) {
                kryo.addDefaultSerializer(e.getKey(), e.getValue());
            }
        }
        return kryo;
    }

    private File file(String key) {
        return new File(dir, key + EXT);
    }

    public synchronized <T> void write(String key, T value) {
        if (value == null) throw new PaperDbException("Paper doesn't support writing null root values");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new PaperDbException("Couldn't create Paper dir: " + dir.getPath());
        }
        File target = file(key);
        File tmp = new File(dir, key + EXT + ".tmp");
        try (Output output = new Output(new FileOutputStream(tmp))) {
            kryo().writeClassAndObject(output, value);
        } catch (Exception e) {
            tmp.delete();
            throw new PaperDbException("Couldn't save key: " + key, e);
        }
        if (!tmp.renameTo(target)) {
            tmp.delete();
            throw new PaperDbException("Couldn't save key: " + key);
        }
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T read(String key) {
        File f = file(key);
        if (!f.exists()) return null;
        try (Input input = new Input(new FileInputStream(f))) {
            return (T) kryo().readClassAndObject(input);
        } catch (Exception e) {
            throw new PaperDbException("Couldn't read key: " + key, e);
        }
    }

    public synchronized boolean contains(String key) {
        return file(key).exists();
    }

    public synchronized void delete(String key) {
        File f = file(key);
        if (f.exists() && !f.delete()) {
            throw new PaperDbException("Couldn't delete key: " + key);
        }
    }

    public synchronized List<String> getAllKeys() {
        List<String> keys = new ArrayList<>();
        String[] names = dir.list();
        if (names != null) {
            for (String name : names) {
                if (name.endsWith(EXT)) keys.add(name.substring(0, name.length() - EXT.length()));
            }
        }
        return keys;
    }

    public synchronized void destroy() {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (!f.delete()) throw new PaperDbException("Couldn't delete file " + f);
            }
        }
        if (dir.exists() && !dir.delete()) {
            throw new PaperDbException("Couldn't delete Paper dir " + dir.getPath());
        }
    }
}
