package com.nearme.gamecenter.sdk.framework.store;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A key-value store kept in one file that several processes share: reload() reads the file again,
 * a Reader sees the entries as they were when it was opened, an Editor's changes are written to
 * the file on commit (merged into what the file then holds). Stores opened on the same file share
 * its entries, whatever their value type, so readers check the type of what they get.
 */
public class MultiTokenPref<T> {

    private static final Object FILE_LOCK = new Object();

    private final File file;
    private Map<String, Object> entries = new HashMap<>();

    public MultiTokenPref(String dir, String fileName) {
        this.file = new File(dir, fileName);
        reload();
    }

    /** Reads the file again, so what other processes committed is seen. */
    public void reload() {
        synchronized (FILE_LOCK) {
            Map<String, Object> read = readFile();
            if (read != null) {
                entries = read;
            }
        }
    }

    public Reader reader() {
        synchronized (FILE_LOCK) {
            return new Reader(new HashMap<>(entries));
        }
    }

    public Editor editor() {
        return new Editor();
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> readFile() {
        if (!file.isFile() || file.length() == 0) {
            return new HashMap<>();
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            Object read = in.readObject();
            if (read instanceof Map) {
                return new HashMap<>((Map<String, Object>) read);
            }
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            // an unreadable file is reported as null so its entries are not dropped
            return null;
        }
        return new HashMap<>();
    }

    private boolean writeFile(Map<String, Object> map) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        File tmp = new File(file.getPath() + ".tmp");
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(tmp))) {
            out.writeObject(new HashMap<>(map));
        } catch (IOException e) {
            tmp.delete();
            return false;
        }
        return tmp.renameTo(file);
    }

    public class Reader {
        private final Map<String, Object> snapshot;

        Reader(Map<String, Object> snapshot) {
            this.snapshot = snapshot;
        }

        public Set<String> keys() {
            return new HashSet<>(snapshot.keySet());
        }

        @SuppressWarnings("unchecked")
        public T get(String key, T defValue) {
            Object value = snapshot.get(key);
            return value == null ? defValue : (T) value;
        }

        public void close() {
            snapshot.clear();
        }
    }

    public class Editor {
        private final Map<String, Object> puts = new HashMap<>();
        private final Set<String> removes = new HashSet<>();

        public Editor put(String key, T value) {
            if (key != null) {
                removes.remove(key);
                puts.put(key, value);
            }
            return this;
        }

        public Editor remove(String key) {
            puts.remove(key);
            removes.add(key);
            return this;
        }

        /** Writes the changes into the file; false when the file could not be written. */
        public boolean commit() {
            synchronized (FILE_LOCK) {
                Map<String, Object> current = readFile();
                if (current == null) {
                    // unreadable file: merge into the entries last read instead of an empty map
                    current = new HashMap<>(entries);
                }
                for (String key : removes) {
                    current.remove(key);
                }
                for (Map.Entry<String, Object> e : puts.entrySet()) {
                    if (e.getValue() == null || e.getValue() instanceof Serializable) {
                        current.put(e.getKey(), e.getValue());
                    }
                }
                boolean written = writeFile(current);
                entries = current;
                puts.clear();
                removes.clear();
                return written;
            }
        }
    }
}
