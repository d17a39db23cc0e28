/*
 * Collects, keyed by name and made accessible, the fields the object's class itself declares (not
 * inherited ones) that are neither static, final nor compiler-made. It also creates objects
 * through their no-argument constructor.
 */
package com.zenmevan.util.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;

/**
 * Reads an object's own instance fields, by name, for storing them in preferences.
 */
public class ReflectHelper {

    public static HashMap<String, Field> getFields(Object o) {
        HashMap<String, Field> fields = new HashMap<String, Field>();
        for (Field field : o.getClass().getDeclaredFields()) {
            int modifiers = field.getModifiers();
            // Synthetic fields, such as an inner class's link to its outer instance, are skipped.
            if (Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers) || field.isSynthetic()) {
                continue;
            }
            field.setAccessible(true);
            fields.put(field.getName(), field);
        }
        return fields;
    }

    public static <T> T newInstance(Class<T> clazz) {
        try {
            return clazz.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException(clazz + " can't be made without arguments", e);
        }
    }
}
