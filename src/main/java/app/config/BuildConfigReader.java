/*
 * Reads the public fields of the app's generated BuildConfig class by reflection into a
 * name-to-value map. loadBuildConfig builds the class name from the context's package name, hands
 * that class to readFields, and returns null if the class cannot be loaded.
 */
package app.config;

import android.content.Context;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import logging.Logger2;

public class BuildConfigReader {

    /**
     * Uses getFields, so only public fields, inherited ones included, are read. A field whose
     * value cannot be accessed still goes into the map, with a null value.
     */
    public static  Map<String, Object> readFields(Class clazz) {
        Map<String, Object> fields = new HashMap<>(16);
        Field[] clazzFields = clazz.getFields();
        for (Field field : clazzFields) {
            Class type = field.getType();
            Object value = null;
            try {
                // For a static field, Field.get ignores the object argument, so the field's type
                // passed here does not affect the value read.
                value = field.get(type);
            } catch (IllegalAccessException ex) {
                ex.printStackTrace();
            }
            fields.put(field.getName(), value);
        }
        return fields;
    }

    public static Map<String, Object> loadBuildConfig(Context context) {
        try {
            String pkgName = context.getPackageName();
            String buildConfig = pkgName + ".BuildConfig";
            Class<?> buildConfigClass = Class.forName(buildConfig);
            return readFields(buildConfigClass);
        } catch (ClassNotFoundException e) {
            Logger2.error("BuildConfigUtil", "Unable to get the BuildConfig, is this built with ANT?");
            e.printStackTrace();
        } catch (NullPointerException e) {
            Logger2.error("BuildConfigUtil", "Null Pointer Exception: Let's print a stack trace.");
            e.printStackTrace();
        }
        return null;
    }

}
