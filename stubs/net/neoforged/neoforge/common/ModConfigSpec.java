// Stand-in for NeoForge's ModConfigSpec: typed values with defaults and bounds, read from and
// written to a TOML file through night-config.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.UnmodifiableCommentedConfig;

import net.neoforged.fml.config.IConfigSpec;
import net.neoforged.fml.config.ModConfig;

public class ModConfigSpec implements IConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> sectionComments;

    ModConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> sectionComments) {
        this.values = values;
        this.sectionComments = sectionComments;
    }

    @Override
    public boolean isEmpty() {
        return values.isEmpty();
    }

    @Override
    public void validateSpec(ModConfig config) {
    }

    @Override
    public boolean isCorrect(UnmodifiableCommentedConfig config) {
        // Keys the spec does not define are ignored here; NeoForge's spec counts them as
        // incorrect, and its correct removes them.
        for (ConfigValue<?> value : values) {
            Object stored = config.get(value.path);
            if (stored == null || !value.valid.test(stored)) {
                return false;
            }
        }
        return true;
    }

    /** Puts the default in place of each missing or bad value, and writes the comments. */
    @Override
    public void correct(CommentedConfig config) {
        for (ConfigValue<?> value : values) {
            Object stored = config.get(value.path);
            if (stored == null || !value.valid.test(stored)) {
                config.set(value.path, value.fileForm(value.defaultValue));
            }
            if (value.comment != null) {
                config.setComment(value.path, value.comment);
            }
        }
        sectionComments.forEach(config::setComment);
    }

    @Override
    public void acceptConfig(ILoadedConfig loaded) {
        for (ConfigValue<?> value : values) {
            Object stored = loaded.config().get(value.path);
            value.current = stored == null || !value.valid.test(stored) ? value.defaultValue : stored;
        }
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> sectionComments = new LinkedHashMap<>();
        private String comment;

        /** Opens a section; a pending comment goes on the section. */
        public Builder push(String name) {
            path.addAll(Arrays.asList(name.split("\\.")));
            if (comment != null) {
                sectionComments.put(new ArrayList<>(path), comment);
                comment = null;
            }
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(), name, defaultValue, v -> v instanceof Boolean);
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(), name, defaultValue,
                    v -> v instanceof Number n && n.longValue() >= min && n.longValue() <= max);
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(), name, defaultValue,
                    v -> v instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max);
        }

        /** Stored in the file as the constant's name. */
        public <V extends Enum<V>> EnumValue<V> defineEnum(String name, V defaultValue) {
            Class<V> type = defaultValue.getDeclaringClass();
            return add(new EnumValue<>(type), name, defaultValue, v -> v != null && EnumValue.constant(type, v) != null);
        }

        /** A list whose every element passes elementValidator; may be empty. */
        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String name, List<? extends T> defaultValue,
                Supplier<T> newElementSupplier, Predicate<Object> elementValidator) {
            // newElementSupplier is ignored here; NeoForge uses it to make new entries in its
            // config screen.
            return add(new ConfigValue<List<? extends T>>(), name, defaultValue,
                    v -> v instanceof List<?> list && list.stream().allMatch(elementValidator));
        }

        private <V extends ConfigValue<?>> V add(V value, String name, Object defaultValue, Predicate<Object> valid) {
            List<String> full = new ArrayList<>(path);
            full.addAll(Arrays.asList(name.split("\\.")));
            value.path = full;
            value.defaultValue = defaultValue;
            value.current = defaultValue;
            value.valid = valid;
            value.comment = comment;
            comment = null;
            values.add(value);
            return value;
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(new ArrayList<>(values), new LinkedHashMap<>(sectionComments));
        }
    }

    public static class ConfigValue<T> {
        List<String> path;
        Object defaultValue;
        Object current;
        Predicate<Object> valid;
        String comment;

        @SuppressWarnings("unchecked")
        public T get() {
            return (T) current;
        }

        /** Replaces the value in memory (until the file is loaded again). */
        public void set(T value) {
            // NeoForge's set also writes the value into the loaded config, so a later save keeps
            // it; here only the in-memory value changes.
            current = value;
        }

        Object fileForm(Object value) {
            return value;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
    }

    public static class IntValue extends ConfigValue<Integer> {
        @Override
        public Integer get() {
            return ((Number) current).intValue();
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        @Override
        public Double get() {
            return ((Number) current).doubleValue();
        }
    }

    public static class EnumValue<T extends Enum<T>> extends ConfigValue<T> {
        private final Class<T> type;

        EnumValue(Class<T> type) {
            this.type = type;
        }

        @Override
        public T get() {
            return constant(type, current);
        }

        @Override
        Object fileForm(Object value) {
            return ((Enum<?>) value).name();
        }

        static <T extends Enum<T>> T constant(Class<T> type, Object value) {
            if (type.isInstance(value)) {
                return type.cast(value);
            }
            for (T candidate : type.getEnumConstants()) {
                if (candidate.name().equalsIgnoreCase(String.valueOf(value))) {
                    return candidate;
                }
            }
            return null;
        }
    }
}
