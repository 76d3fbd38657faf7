// Stand-in for the host (Minecraft): Language, only the members this mod calls.
package net.minecraft.locale;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

/**
 * The English language file of every namespace found on the class path.
 */
public class Language {
    private static Language instance;
    private final Map<String, String> entries = new HashMap<>();

    public static Language getInstance() {
        if (instance == null) {
            instance = new Language();
            instance.load();
        }
        return instance;
    }

    /**
     * Only assets folders on disk are read: for an entry inside a jar, File(URI) throws because it
     * needs a file URI, and that becomes the IllegalStateException below. Later files overwrite
     * keys already read.
     */
    private void load() {
        try {
            Enumeration<URL> assets = Language.class.getClassLoader().getResources("assets");
            while (assets.hasMoreElements()) {
                java.io.File folder = new java.io.File(assets.nextElement().toURI());
                java.io.File[] namespaces = folder.listFiles();
                if (namespaces == null) continue;
                for (java.io.File namespace : namespaces) {
                    java.io.File file = new java.io.File(namespace, "lang/en_us.json");
                    if (file.isFile()) {
                        try (InputStream in = new java.io.FileInputStream(file)) {
                            read(in);
                        }
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Could not read the language files", e);
        }
    }

    private void read(InputStream in) throws IOException {
        JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        json.entrySet().forEach(entry -> entries.put(entry.getKey(), entry.getValue().getAsString()));
    }

    public String getOrDefault(String key) {
        return entries.getOrDefault(key, key);
    }
}
