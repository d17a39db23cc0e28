/*
 * Maps a field type to preference calls. One shared manager hands out a new TypeAction for each
 * request, which picks the matching Editor put method when saving and the matching getter when
 * loading into a field by reflection. Primitive and boxed forms are treated alike.
 */
package com.zenmevan.util.reflect;

import android.content.SharedPreferences;

import java.lang.reflect.Field;

/**
 * How a field of each type goes into preferences and back: Strings, booleans, ints, longs and
 * floats; a missing key leaves the field as it is.
 */
public class TypeActionManager {
    private static final TypeActionManager INSTANCE = new TypeActionManager();

    public static TypeActionManager getInstance() {
        return INSTANCE;
    }

    public TypeAction getTypeAction(Class<?> type) {
        return new TypeAction(type);
    }

    public static class TypeAction {
        private final Class<?> type;

        TypeAction(Class<?> type) {
            this.type = type;
        }

        /**
         * A null value removes the key, and a type not listed is saved as its String.valueOf text,
         * so a double 1.5 becomes "1.5".
         */
        public void putToSharePreference(SharedPreferences.Editor editor, String key, Object value) {
            if (value == null) {
                editor.remove(key);
            } else if (type == boolean.class || type == Boolean.class) {
                editor.putBoolean(key, (Boolean) value);
            } else if (type == int.class || type == Integer.class) {
                editor.putInt(key, (Integer) value);
            } else if (type == long.class || type == Long.class) {
                editor.putLong(key, (Long) value);
            } else if (type == float.class || type == Float.class) {
                editor.putFloat(key, (Float) value);
            } else {
                editor.putString(key, String.valueOf(value));
            }
        }

        public void getFromPreference(SharedPreferences preferences, String key, Object o, Field field) {
            // Returning early keeps the field's current value, such as one set by its constructor,
            // when nothing was saved.
            if (!preferences.contains(key)) {
                return;
            }
            try {
                if (type == boolean.class || type == Boolean.class) {
                    // Field.set unboxes the value for a primitive field.
                    field.set(o, preferences.getBoolean(key, false));
                } else if (type == int.class || type == Integer.class) {
                    field.set(o, preferences.getInt(key, 0));
                } else if (type == long.class || type == Long.class) {
                    field.set(o, preferences.getLong(key, 0));
                } else if (type == float.class || type == Float.class) {
                    field.set(o, preferences.getFloat(key, 0));
                } else if (type == String.class) {
                    // Among the other types only String is read back; a field of any other type
                    // keeps its value.
                    field.set(o, preferences.getString(key, null));
                }
            } catch (IllegalAccessException e) {
                // Only access errors are caught; a key saved under a different type makes the
                // getter throw ClassCastException out of this method.
                e.printStackTrace();
            }
        }
    }
}
