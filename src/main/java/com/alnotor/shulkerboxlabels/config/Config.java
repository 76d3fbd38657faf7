package com.alnotor.shulkerboxlabels.config;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.alnotor.shulkerboxlabels.ShulkerBoxLabels;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

/*
A config system that auto reads and creates a new config if one does not exist.
Can also overwrite broken config files.
 */
@Environment(EnvType.CLIENT)
public class Config {
    // general mod toggles
    public BoolValue renderLabels = new BoolValue("renderLabels", true);
    /**
     * The field name, not the key string, is the JSON key, so keep the two identical when adding
     * options.
     */
    public BoolValue renderFlat = new BoolValue("renderFlat", false);
    public BoolValue renderFlatLarge = new BoolValue("renderFlatLarge", true);
    public BoolValue rotateLabel = new BoolValue("rotateLabel", false);

    // label rendering options
    public StringListValue labelRenderingModeHands = new StringListValue("labelRenderingModeHands", "3D", List.of("3D", "ISO"));
    /**
     * Only "3D" and "ISO" are accepted, case-insensitively; anything else falls back to the
     * default.
     */
    public StringListValue labelRenderingModeGUI = new StringListValue("labelRenderingModeGUI", "ISO", List.of("3D", "ISO"));
    public StringListValue labelRenderingModeWorld = new StringListValue("labelRenderingModeWorld", "ISO", List.of("3D", "ISO"));

    // config file related stuff
    private final File oldFile; // for old mod id migration
    private final File file; // regular file

    /**
     * file and oldFile must be assigned before loadConfig runs, because it reads both.
     */
    public Config() {
        oldFile = getOldConfigFile();
        file = getConfigFile();
        loadConfig();
    }

    // old config file for old migration
    private File getOldConfigFile() {
        Path fabricConfigPath = FabricLoader.getInstance().getConfigDir();
        return new File(String.valueOf(fabricConfigPath.resolve(ShulkerBoxLabels.MOD_ID_OLD+".json")));
    }

    private File getConfigFile() {
        Path fabricConfigPath = FabricLoader.getInstance().getConfigDir();
        return new File(String.valueOf(fabricConfigPath.resolve(ShulkerBoxLabels.MOD_ID+".json")));
    }

    /*
    Populates the config file on file load or file creation.
    Forces all default values if not present yet.
     */
    private void populateDefaults() {
        // Starts empty, so a zero-length or unreadable file produces all defaults.
        JsonObject json = new JsonObject();

        // loads the file and tries to catch the exception to recreate the file
        // in case of corruption
        if (file.length() > 0) {
            try(FileReader reader = new FileReader(file)) {
                json = JsonParser.parseReader(reader).getAsJsonObject();
            } catch (Exception e) {
                ShulkerBoxLabels.LOGGER.error("An exception occured while reading the config file, resetting to default and recreating", e);
                recreateBrokenConfig();
            }
        }

        // A reflection system that picks up subclass values
        // and auto creates a field if not previously set. Uses reflection.
        for (Field field : getClass().getDeclaredFields()) {
            try {
                Object obj = field.get(this);
                if (!(obj instanceof Value)) continue;
                Value value = (Value) field.get(this);
                String key = field.getName();

                // A value that is neither a boolean nor a string (null, an object, an array) counts
                // as missing, so its default is used and written back below.
                if (json.has(key) && !json.get(key).isJsonPrimitive()) json.remove(key);

                // Stored values are applied. An invalid string option reverts to its default in
                // memory but keeps its text in json.
                if (json.has(key)) {
                    if (value instanceof BoolValue) {
                        ((BoolValue) value).set(json.get(key).getAsBoolean());
                    } else if (value instanceof StringListValue) {
                        ((StringListValue) value).set(json.get(key).getAsString());
                    }
                } else {
                    // Missing keys are added with their current values, so older files gain new
                    // options.
                    if (value instanceof BoolValue && !json.has(key)) {
                        json.addProperty(key, (Boolean) ((BoolValue) value).get());
                    } else if (value instanceof StringListValue && !json.has(key)) {
                        json.addProperty(key, (String) ((StringListValue) value).get());
                    }
                }
            } catch (IllegalAccessException ignored) {}
        }

        // The file is rewritten on every load, even when nothing changed.
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(new GsonBuilder().setPrettyPrinting().create().toJson(json));
        } catch (IOException e) {
            ShulkerBoxLabels.LOGGER.error("An error occured while writing to file", e);
        }
    }

    /*
    Initialises and tries to load the config file.
    Recreates the file if not found via createConfigFile().
    Also tries to move over the old config id to new if not present.
    Loads subclassed config options if file successfully loaded, calls populateDefaults().
     */
    public void loadConfig() {
        // Recursion ends because after a rename or a creation the file exists, so the next call
        // reaches populateDefaults. If both fail, the in-memory defaults stay and nothing is
        // written.
        if (!file.exists()) {
            if (oldFile.exists()) {
                // Migration happens only when the new file is absent, so an existing new config is
                // never replaced by the old one.
                if (oldFile.renameTo(file)) {
                    loadConfig();
                    return;
                }
            }
            if (createConfigFile()) loadConfig(); // recursively refresh the config file
        } else {
            populateDefaults();
        }
    }

    /*
    createConfigFile() creates the config file if it doesn't exist and
    checks that the new file can be written to.
     */
    private boolean createConfigFile() {
        boolean ret = false;
        ShulkerBoxLabels.LOGGER.debug("Trying to create config file...");

        try {
            // Returns false when the file already exists or cannot be written.
            if (file.createNewFile()) {
                if (file.canWrite()) {
                    ret = true;
                } else {
                    ShulkerBoxLabels.LOGGER.error("Cannot write to config file upon creation");
                }
            }
        } catch (Exception e) {
            ShulkerBoxLabels.LOGGER.error("An error occured while reading config file", e);
        }

        return ret;
    }
    private void recreateBrokenConfig() {
        // Overwrite the corrupt config file with a fresh/empty one
        if (file.exists()) {
            // If deletion fails, the broken file stays and the later write in populateDefaults
            // overwrites it.
            boolean deleted = file.delete();
            if (!deleted) {
                ShulkerBoxLabels.LOGGER.error("Failed to delete broken config file.");
                return;
            } else {
                ShulkerBoxLabels.LOGGER.info("Broken config file deleted.");
            }
        }

        // Create a new config file
        try {
            boolean created = file.createNewFile();
            if (created) {
                ShulkerBoxLabels.LOGGER.info("Fresh config file created.");
            } else {
                ShulkerBoxLabels.LOGGER.error("Failed to create fresh config file.");
            }
        } catch (IOException e) {
            ShulkerBoxLabels.LOGGER.error("Error recreating broken config file", e);
        }
    }

    /*
    Writes the current values to the config file
     */
    public void save() {
        // create fresh json object
        JsonObject json = new JsonObject();

        // A reflection system that picks up subclass values
        // and writes each of them to the json.
        for (Field field : getClass().getDeclaredFields()) {
            try {
                Object obj = field.get(this);
                if (!(obj instanceof Value)) continue;
                Value value = (Value) field.get(this);
                String key = field.getName();

                if (value instanceof BoolValue) {
                    json.addProperty(key, (Boolean) ((BoolValue) value).get());
                } else if (value instanceof StringListValue) {
                    json.addProperty(key, (String) ((StringListValue) value).get());
                }
            } catch (IllegalAccessException ignored) {}
        }

        // Writes every option from memory and replaces the file; unlike populateDefaults, keys not
        // declared here are dropped.
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(new GsonBuilder().setPrettyPrinting().create().toJson(json));
        } catch (IOException e) {
            ShulkerBoxLabels.LOGGER.error("Failed to write config file", e);
        }
    }

    /*
    Reset to default values
     */
    public void reset() {
        // Changes memory only; call save to persist.
        for (Field field : getClass().getDeclaredFields()) {
            try {
                if (!(field.get(this) instanceof Value)) continue;
                Value value = (Value) field.get(this);
                // Every default shown is one of its valid options, so set keeps it.
                value.set(value.defaultValue);
            } catch (IllegalAccessException ignored) {}
        }
    }

    /*
    Gets the current value set for a certain config field.
     */
    public Object getValueByKey(String key) {
        // Matches field names case-insensitively and returns null when no option matches.
        for (Field field : getClass().getDeclaredFields()) {
            try {
                Object obj = field.get(this);
                if (!(obj instanceof Value)) continue;
                Value value = (Value) field.get(this);
                String k = field.getName();
                if (!k.equalsIgnoreCase(key)) continue;
                return value.get();
            } catch (IllegalAccessException ignored) {}
        }

        return null;
    }

    @Environment(EnvType.CLIENT)
    private abstract class Value<T> {
        protected final String key;
        protected final T defaultValue;
        protected T value;

        private Value(String key, T defaultValue) {
            this.key = key;
            this.defaultValue = defaultValue;
            this.value = defaultValue;
        }

        public T get() {
            return value;
        }
        public void set(T value) {
            this.value = value;
        }
        public String getKey() {
            return key;
        }

    }

    @Environment(EnvType.CLIENT)
    public class BoolValue extends Value<Boolean> {
        public BoolValue(String key, Boolean defaultValue) {
            super(key, defaultValue);
        }
    }

    @Environment(EnvType.CLIENT)
    public class StringListValue extends Value<String> {
        private final List<String> validOptions;

        private StringListValue(String key, String defaultValue, List<String> validOptions) {
            super(key, defaultValue);
            this.validOptions = validOptions;
        }

        /**
         * Matching is case-insensitive and stores the option's own casing, e.g. "iso" becomes
         * "ISO". Null or unknown values become the default.
         */
        @Override
        public void set(String value) {
            //ensures that only the valid options can be set
            this.value = validOptions.stream()
                    .filter(s -> s.equalsIgnoreCase(value))
                    .findFirst()
                    .orElse(defaultValue);
        }

        public List<String> getValidOptions() {
            return validOptions;
        }
    }
}
