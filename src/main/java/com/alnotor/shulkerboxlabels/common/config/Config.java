/*
 * Loads, migrates and saves the mod's settings as a JSON file in the loader's config directory.
 * Each setting is a Value field, and the methods find these fields by reflecting over the declared
 * fields, using the Java field name as the JSON key. Construction runs loadConfig, which renames
 * an older config file or creates an empty one, then populateDefaults reads the JSON into the
 * values. save writes every value back, reset restores defaults in memory, and getValueByKey reads
 * one setting by name.
 */
package com.alnotor.shulkerboxlabels.common.config;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.alnotor.shulkerboxlabels.common.Common;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.List;

import net.neoforged.fml.loading.FMLPaths;

public class Config {
    // Config options with type and default values
    public BoolValue renderLabels = new BoolValue("renderLabels", true);
    /**
     * Only these three spellings are kept; any other stored text falls back to disabled.
     */
    public StringListValue renderFlat = new StringListValue("renderFlat", "disabled", List.of("disabled", "enabled", "onlyLabeled"));
    public BoolValue renderFlatLarge = new BoolValue("renderFlatLarge", true);
    public BoolValue rotateLabel = new BoolValue("rotateLabel", false);
    public BoolValue renderIconInsideContainers = new BoolValue("renderIconInsideContainers",true);
    public StringListValue labelRenderingModeHands = new StringListValue("labelRenderingModeHands", "3D", List.of("3D", "ISO"));
    public StringListValue labelRenderingModeGUI = new StringListValue("labelRenderingModeGUI", "ISO", List.of("3D", "ISO"));
    public StringListValue labelRenderingModeWorld = new StringListValue("labelRenderingModeWorld", "ISO", List.of("3D", "ISO"));

    /**
     * Instance field initializers, including file and oldFile below, run before this body, so both
     * paths are set when loadConfig starts.
     */
    public Config(){
        loadConfig();
    }

    private final File oldFile = getOldConfigFile();
    private final File file = getConfigFile();

    private File getOldConfigFile() {
        Path configDir = getConfigDir();
        return new File(String.valueOf(configDir.resolve(Common.MOD_ID_OLD + ".json")));
    }
    private File getConfigFile(){
        Path configDir = getConfigDir();
        return new File(String.valueOf(configDir.resolve(Common.MOD_ID + ".json")));
    }

    private void populateDefaults(){
        boolean wasConverted = false;

        JsonObject json = new JsonObject();
        // An empty or freshly created file is not parsed, so json stays empty and every setting
        // keeps its default.
        if (file.length() > 0) {
            try (FileReader reader = new FileReader(this.file)) {
                json = JsonParser.parseReader(reader).getAsJsonObject();
            } catch (Exception e) {
                Common.LOG.error("An exception occured while reading the config file, resetting to default and recreating",e);
                // The assignment above never happened, so json is still the empty object and all
                // settings stay at their defaults.
                recreateBrokenConfig();
            }
        }

        for (Field field: this.getClass().getDeclaredFields()){
            try{
                // Fields that do not hold a Value, such as the two file handles, are skipped.
                // Reflection on this class's own private fields passes the access check, so the
                // catch is not reached for them.
                if (!(field.get(this) instanceof Value<?> value)) continue;
                String key = field.getName();

                // A value that is neither a boolean nor a string (null, an object, an array) counts
                // as missing, so the setting keeps its default.
                if (json.has(key) && !json.get(key).isJsonPrimitive()) json.remove(key);
                if (json.has(key)) {
                    if (value instanceof BoolValue boolValue) {
                        // A primitive that is not a boolean is parsed from its string form, so
                        // anything other than true, in any case, reads as false.
                        boolValue.set(json.get(key).getAsBoolean());
                    } else if (value instanceof StringListValue stringListValue) {
                        // getAsString turns a JSON boolean into the text true or false, which is
                        // what lets the legacy check below see old boolean values.
                        String val = json.get(key).getAsString();
                        // Older configs stored renderFlat as a boolean
                        if (key.equalsIgnoreCase("renderFlat") && (val.equalsIgnoreCase("false") || val.equalsIgnoreCase("true"))) {
                            if (val.equalsIgnoreCase("false")) {
                                stringListValue.set("disabled");
                            } else if (val.equalsIgnoreCase("true")) {
                                stringListValue.set("enabled");
                            }
                            wasConverted = true;
                        } else {
                            // The value is validated by StringListValue.set: "iso" becomes "ISO",
                            // while an unknown string becomes the setting's default.
                            stringListValue.set(val);
                        }
                    }
                } else {
                    if (value instanceof BoolValue boolValue) {
                        json.addProperty(key, boolValue.get());
                    } else if (value instanceof StringListValue stringListValue) {
                        json.addProperty(key, stringListValue.get());
                    }
                }
            } catch (IllegalAccessException ignored) {}
        }

        // The file is rewritten from the current values only when a legacy value was converted.
        if (wasConverted) {
            this.save();
        }
    }

    /**
     * If the new file is missing, the old file is renamed and loading restarts. If the rename
     * fails or there is no old file, an empty file is created and loading restarts. The retry ends
     * because the second call finds the file. If creation fails, no retry happens and every
     * setting keeps its default.
     */
    public void loadConfig() {
        if (!file.exists()) {
            if (this.oldFile.exists()) {
                if (this.oldFile.renameTo(this.file)){
                    loadConfig();
                    return;
                }
            }
            if (this.createConfigFile()) loadConfig();
        } else {
            populateDefaults();
        }
    }

    /**
     * Returns true only when the file was newly created and is writable. It returns false if the
     * file already existed, if it cannot be written, or if creation threw.
     */
    private boolean createConfigFile() {
        boolean canContinue = false;
        Common.LOG.debug("Trying to create config file...");
        try {
            if (this.file.createNewFile()){
                if (this.file.canWrite()){
                    canContinue = true;
                }else{
                    Common.LOG.error("Cannot write to config file upon creation");
                }
            }
        } catch (Exception e){
            Common.LOG.error("An error occured while reading config file",e);
        }

        return canContinue;
    }

    private void recreateBrokenConfig() {
        // If deletion fails, the method returns early and the broken file is left in place.
        if (this.file.exists()) {
            boolean deleted = this.file.delete();
            if (!deleted) {
                Common.LOG.error("Failed to delete broken config file.");
                return;
            } else {
                Common.LOG.info("Broken config file deleted.");
            }
        }
        try {
            boolean created = this.file.createNewFile();
            if (created) {
                Common.LOG.info("Fresh config file created.");
            } else {
                Common.LOG.error("Failed to create fresh config file.");
            }
        } catch (IOException e) {
            Common.LOG.error("Error recreating broken config file", e);
        }
    }


    /**
     * Builds the JSON from every Value field under its field name and replaces the whole file with
     * the pretty-printed result. A write failure is only logged.
     */
    public void save() {
        JsonObject json = new JsonObject();
        for (Field field : this.getClass().getDeclaredFields()) {
            try {
                if (!(field.get(this) instanceof Value<?> value)) continue;
                String key = field.getName();
                if (value instanceof BoolValue boolValue) {
                    json.addProperty(key, boolValue.get());
                } else if (value instanceof StringListValue stringListValue) {
                    json.addProperty(key, stringListValue.get());
                }
            } catch (IllegalAccessException ignored) {}
        }
        try (FileWriter writer = new FileWriter(this.file)) {
            writer.write(new GsonBuilder().setPrettyPrinting().create().toJson(json));
        } catch (IOException e) {
            Common.LOG.error("Failed to write config file", e);
        }
    }

    /**
     * Restores defaults in memory only; nothing is written until save is called.
     */
    public void reset() {
        for (Field field : this.getClass().getDeclaredFields()) {
            try {
                if (!(field.get(this) instanceof Value<?>)) continue;
                //noinspection unchecked,rawtypes
                Value value = (Value) field.get(this);
                value.set(value.defaultValue);

            } catch (IllegalAccessException ignored) {}
        }
    }

    /**
     * Matches field names case-insensitively and returns the current Boolean or String value, or
     * null when no field matches.
     */
    public Object getValueByKey(String key) {
        for (Field field : this.getClass().getDeclaredFields()) {
            try {
                if (!(field.get(this) instanceof Value<?> value)) continue;
                String k = field.getName();
                if (k.equalsIgnoreCase(key)) {
                    return value.get();
                }
            } catch (IllegalAccessException ignored) {}
        }
        return null;
    }

    /**
     * An inner class, so each value belongs to a Config instance. Value starts equal to
     * defaultValue, which reset uses to restore it.
     */
    private abstract class Value<T> {
        protected final String key;
        protected final T defaultValue;
        protected T value;
        private Value(String key, T defaultValue){
            this.key = key;
            this.defaultValue = defaultValue;
            this.value = defaultValue;
        }
        public T get(){
            return value;
        }
        public void set(T value){
            this.value = value;
        }
        public String getKey(){
            return key;
        }
    }

    public class BoolValue extends Value<Boolean>{
        public BoolValue(String key, Boolean defaultValue){
            super(key, defaultValue);
        }
    }

    public class StringListValue extends Value<String>{
        private final List<String> validOptions;
        private StringListValue(String key, String defaultValue, List<String> validOptions) {
            super(key, defaultValue);
            this.validOptions = validOptions;
        }

        @Override
        public void set(String value) {
            // Stores the first option that matches case-insensitively, in its listed spelling.
            // Null or unknown input matches nothing and falls back to the default.
            this.value = validOptions.stream()
                    .filter(s -> s.equalsIgnoreCase(value))
                    .findFirst()
                    .orElse(this.defaultValue);
        }

        public List<String> getValidOptions() {
            return validOptions;
        }
    }

    /**
     * Resolves the config directory through the NeoForge loader's paths.
     */
    private Path getConfigDir() {
        return FMLPaths.CONFIGDIR.get();
    }
}
