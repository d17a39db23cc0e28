package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The stand-in server's data: named collections of JSON records, started from the seed files
 * (every stubs/server/seed/*.json, each an object of collections; collections of the same name are
 * joined) and changed by what the app posts; stored objects (uploads); and the codes sent by SMS,
 * kept by phone number where a test reads them as the phone would receive them. Files under
 * stubs/server/seed/objects are stored objects from the start, served at their path.
 */
public class Store {
    private final Map<String, List<JSONObject>> collections = new HashMap<String, List<JSONObject>>();
    private final Map<String, byte[]> objects = new HashMap<String, byte[]>();
    private final Map<String, String> smsCodes = new HashMap<String, String>();
    private final AtomicLong nextId = new AtomicLong(90000);

    public static Store fromSeed() throws IOException {
        Store store = new Store();
        store.reload();
        return store;
    }

    /** Forgets what was posted: back to the seed files. */
    public synchronized void reload() throws IOException {
        collections.clear();
        objects.clear();
        smsCodes.clear();
        Store store = this;
        File dir = new File(System.getProperty("standin.seed", "stubs/server/seed"));
        File[] files = dir.listFiles((d, name) -> name.endsWith(".json"));
        if (files == null) {
            throw new IOException("no seed folder at " + dir.getAbsolutePath());
        }
        Arrays.sort(files);
        for (File file : files) {
            JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
            for (String name : seed.keySet()) {
                JSONArray records = seed.getJSONArray(name);
                for (int i = 0; i < records.size(); i++) {
                    store.all(name).add(records.getJSONObject(i));
                }
            }
        }
        File objectDir = new File(dir, "objects");
        if (objectDir.isDirectory()) {
            loadObjects(store, objectDir, "");
        }
    }

    /** Seeded files (images the seed data names) become objects served at their path. */
    private static void loadObjects(Store store, File dir, String prefix) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                loadObjects(store, file, prefix + "/" + file.getName());
            } else {
                store.putObject(prefix + "/" + file.getName(), Files.readAllBytes(file.toPath()));
            }
        }
    }

    /** The live list of a collection (empty when nothing is stored under the name). */
    public synchronized List<JSONObject> all(String name) {
        List<JSONObject> records = collections.get(name);
        if (records == null) {
            records = Collections.synchronizedList(new ArrayList<JSONObject>());
            collections.put(name, records);
        }
        return records;
    }

    /** The first record whose field equals the value (compared as text), or null. */
    public JSONObject find(String name, String field, Object value) {
        List<JSONObject> hits = where(name, field, value);
        return hits.isEmpty() ? null : hits.get(0);
    }

    /** The records whose field equals the value, compared as text. */
    public List<JSONObject> where(String name, String field, Object value) {
        List<JSONObject> hits = new ArrayList<JSONObject>();
        String wanted = String.valueOf(value);
        synchronized (all(name)) {
            for (JSONObject record : all(name)) {
                if (wanted.equals(String.valueOf(record.get(field)))) {
                    hits.add(record);
                }
            }
        }
        return hits;
    }

    /** Adds a record, giving it a fresh "id" when it has none, and returns it. */
    public JSONObject insert(String name, JSONObject record) {
        if (record.getString("id") == null) {
            record.put("id", newId());
        }
        all(name).add(record);
        return record;
    }

    /** Removes the records whose field equals the value; true when one was there. */
    public boolean remove(String name, String field, Object value) {
        List<JSONObject> hits = where(name, field, value);
        all(name).removeAll(hits);
        return !hits.isEmpty();
    }

    public String newId() {
        return String.valueOf(nextId.incrementAndGet());
    }

    /** The time now, as records keep it (yyyy-MM-dd HH:mm:ss). */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Page number (from 1) of the given size. */
    public static <T> List<T> page(List<T> items, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        if (from >= items.size()) {
            return new ArrayList<T>();
        }
        return new ArrayList<T>(items.subList(from, Math.min(items.size(), from + size)));
    }

    /** The page that the request's pageNumber (from 1) and pageSize (10 unless given) name. */
    public static <T> List<T> page(List<T> items, Request request) {
        return page(items, request.intParam("pageNumber", 1), request.intParam("pageSize", 10));
    }

    public synchronized void putObject(String key, byte[] bytes) {
        objects.put(key, bytes);
    }

    public synchronized byte[] getObject(String key) {
        return objects.get(key);
    }

    public synchronized void putSmsCode(String phone, String code) {
        smsCodes.put(phone, code);
    }

    /** The last code sent by SMS to the phone, as the phone received it. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }
}
