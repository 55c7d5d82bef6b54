// Stand-in for Tencent MMKV (its native store does not load on the JVM): named key-value stores kept in memory for the process.
package com.tencent.mmkv;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MMKV {
    public static final int MULTI_PROCESS_MODE = 2;
    private static final Map<String, MMKV> STORES = new HashMap<>();
    private final Map<String, String> values = new ConcurrentHashMap<>();

    /**
     * The mode is ignored and stores live only in memory for this process; MMKV keeps them in
     * files.
     */
    public static synchronized MMKV mmkvWithID(String id, int mode) {
        MMKV kv = STORES.get(id);
        if (kv == null) {
            kv = new MMKV();
            STORES.put(id, kv);
        }
        return kv;
    }

    public boolean putString(String key, String value) {
        if (value == null) values.remove(key); else values.put(key, value);
        return true;
    }
}
