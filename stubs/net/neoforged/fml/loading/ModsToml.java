// Stand-in for the host (NeoForge FML's loader): reads META-INF/neoforge.mods.toml with a few line rules, no TOML library.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One mod metadata file: its [[mods]] (modId, version) and its [[mixins]] configs.
 * Understood: comments, [table] and [[table]] headers, key = "string" or 'string' lines, and
 * multi-line ''' / """ strings, which are skipped. Keys of other tables are ignored.
 */
public record ModsToml(URL source, List<Mod> mods, List<String> mixinConfigs) {
    public static final String PATH = "META-INF/neoforge.mods.toml";

    public record Mod(String modId, String version) {
    }

    /** Every metadata file the loader can see, in class path order. */
    public static List<ModsToml> findAll(ClassLoader loader) {
        List<ModsToml> files = new ArrayList<>();
        try {
            for (URL url : Collections.list(loader.getResources(PATH))) {
                try (InputStream in = url.openStream()) {
                    files.add(parse(url, new String(in.readAllBytes(), StandardCharsets.UTF_8)));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read " + PATH, e);
        }
        return files;
    }

    /** The mixin configs of every metadata file, in class path order. */
    public static List<String> allMixinConfigs(ClassLoader loader) {
        List<String> configs = new ArrayList<>();
        for (ModsToml file : findAll(loader)) {
            configs.addAll(file.mixinConfigs());
        }
        return configs;
    }

    static ModsToml parse(URL source, String text) {
        List<String[]> mods = new ArrayList<>(); // {modId, version}
        List<String> configs = new ArrayList<>();
        String table = "";
        String[] mod = null;
        String endOfString = null; // the closing quotes of a multi-line string being skipped
        int lineNo = 0;
        for (String raw : text.split("\r?\n", -1)) {
            lineNo++;
            String line = raw.strip();
            if (endOfString != null) {
                if (line.contains(endOfString)) {
                    endOfString = null;
                }
                continue;
            }
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            if (line.startsWith("[")) {
                // [[mods]] and [[mixins]] are read; any other table, e.g. [[dependencies.x]], is skipped
                table = line.startsWith("[[") && line.contains("]]") ? line.substring(2, line.indexOf("]]")).strip() : "";
                table = table.isEmpty() ? "other" : table;
                if (table.equals("mods")) {
                    mod = new String[2];
                    mods.add(mod);
                } else if (table.equals("mixins")) {
                    configs.add(null);
                }
                continue;
            }
            int eq = line.indexOf('=');
            if (eq < 0) {
                throw new IllegalStateException(source + ":" + lineNo + ": not understood: " + line);
            }
            String key = line.substring(0, eq).strip().replace("\"", "");
            String value = line.substring(eq + 1).strip();
            for (String quotes : new String[] {"'''", "\"\"\""}) {
                if (value.startsWith(quotes)) {
                    if (!value.substring(3).contains(quotes)) {
                        endOfString = quotes;
                    }
                    value = null;
                    break;
                }
            }
            if (value == null) {
                continue; // multi-line strings are never one of the keys read here
            }
            value = unquote(value);
            if (table.equals("mods")) {
                switch (key) {
                    case "modId" -> mod[0] = value;
                    case "version" -> mod[1] = value;
                    default -> { }
                }
            } else if (table.equals("mixins") && key.equals("config")) {
                configs.set(configs.size() - 1, value);
            }
        }
        List<Mod> result = new ArrayList<>();
        for (String[] m : mods) {
            result.add(new Mod(m[0], m[1]));
        }
        return new ModsToml(source, List.copyOf(result), List.copyOf(configs));
    }

    /** "text" or 'text' with anything after the closing quote dropped; a bare value up to a comment. */
    private static String unquote(String value) {
        if (value.isEmpty()) {
            return value;
        }
        char first = value.charAt(0);
        if (first == '"' || first == '\'') {
            int end = value.indexOf(first, 1);
            return value.substring(1, end < 0 ? value.length() : end);
        }
        int hash = value.indexOf('#');
        return (hash < 0 ? value : value.substring(0, hash)).strip();
    }
}
