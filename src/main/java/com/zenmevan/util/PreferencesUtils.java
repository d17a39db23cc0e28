/*
 * Wraps Android SharedPreferences in two styles. The object methods use ReflectHelper to list an
 * object's fields and store each one in a preference file named after the class's simple name,
 * keyed by field name, with TypeActionManager picking the read or write action for each field
 * type. The plain helpers read and write single values in the shared file sxw_pref, or in a named
 * file for the String overloads. Every write ends with commit, which writes synchronously, and
 * every file is opened in private mode through the BaseApplication instance.
 */
package com.zenmevan.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.zenmevan.base.BaseApplication;
import com.zenmevan.util.reflect.ReflectHelper;
import com.zenmevan.util.reflect.TypeActionManager;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * SharedPreferences的工具类
 */
public class PreferencesUtils {
    /**
     * Common file for the single-value helpers; the object methods do not use it, so their keys
     * stay apart from these.
     */
    public static final String PREF_NAME = "sxw_pref";

    private PreferencesUtils() {}

    /**
     * 存下一个object到表名为objectname的xml中</br>
     * 表名为objectname的class的简单名字</br>
     * key为字段名</br>
     */
    public static void saveObject(Object o) {
        // The file is named by simple class name only, so two classes with the same simple name in
        // different packages write to the same file.
        HashMap<String, Field> fields = ReflectHelper.getFields(o);
        SharedPreferences sharedPreferences = BaseApplication.getInstance()
                .getSharedPreferences(o.getClass().getSimpleName(), Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        for (String key : fields.keySet()) {
            Field f = fields.get(key);
            try {
                // A field whose value cannot be read is logged and skipped, and the other fields
                // are still written.
                TypeActionManager.getInstance().getTypeAction(f.getType()).putToSharePreference(editor, key, f.get(o));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        // One commit after the loop writes all fields together.
        editor.commit();
    }

    /**
     * 从sp中初始化一个类
     */
    public static <T> T initFromSharePreference(Class<T> clazz) {
        // ReflectHelper.newInstance builds the object first; the overload below then overwrites
        // its fields from the class's file.
        T obj = ReflectHelper.newInstance(clazz);
        initFromSharePreference(obj);
        return obj;

    }

    /**
     * 从SharePreference里读取相应数据存到类中<br/>
     * 表名为objectname的class的简单名字<br/>
     * key为字段名<br/>
     */
    public static void initFromSharePreference(Object o) {
        HashMap<String, Field> fields = ReflectHelper.getFields(o);

        SharedPreferences sharedPreferences = BaseApplication.getInstance()
                .getSharedPreferences(o.getClass().getSimpleName(), Context.MODE_PRIVATE);
        for (String key : fields.keySet()) {
            Field f = fields.get(key);
            // Unlike saveObject there is no catch here, so a missing key or a failed field access
            // is handled only as far as the type action handles it.
            TypeActionManager
                    .getInstance()
                    .getTypeAction(f.getType())
                    .getFromPreference(sharedPreferences, key, o, f);
        }
    }

    /**
     * 把这个obj里的值全部清除
     */
    public static void removeObject(Object o) {
        HashMap<String, Field> fields = ReflectHelper.getFields(o);

        SharedPreferences sharedPreferences = BaseApplication.getInstance()
                .getSharedPreferences(o.getClass().getSimpleName(), Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        for (String key : fields.keySet()) {
            // Only keys matching the object's current fields are removed; any other keys in the
            // class file stay.
            editor.remove(key);
        }
        editor.commit();
    }

    /**
     * 保存long型数据到sharedpreference
     */
    public static void saveLong(long longId, String key) {
        SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putLong(key, longId);
        edit.commit();
    }

    /**
     * 得到某个long型数据
     * */
    public static long getLong(String key) {
        SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // Returns 0 when the key is absent.
        return sp.getLong(key, 0);
    }

    /**
     * 保存String数据到sharedpreference
     */
    public static void saveStr(String str, String key) {
        SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putString(key, str);
        edit.commit();
    }

    /**
     * 得到某个String
     */
    public static String getStr(String key) {
        SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences(PREF_NAME,Context.MODE_PRIVATE);
        // An absent key yields the empty string, so a stored empty string and no value at all look
        // the same.
        return sp.getString(key, "");
    }

    /**
     * 保存某个表里的String
     */
    public static void saveStr(String name, String str, String key){
        // name selects the preference file in place of sxw_pref.
        SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putString(key, str);
        edit.commit();
    }

    /**
     * 得到某个表里的String
     */
    public static String getStr(String name, String key){
        SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }

    public static void saveBoolean(boolean isshow,String key){
        SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putBoolean(key, isshow);
        edit.commit();
    }

    public static boolean getBool(String key) {
        SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // Defaults to true when the key is absent; the two-argument overload lets the caller
        // choose another default.
        return sp.getBoolean(key, true);
    }

    public static boolean getBool(String key, boolean value) {
        SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(key, value);
    }
    /**
     * 保存int数据到sharedpreference
     */
    public static void saveInt(int trySeeNum, String key) {
        SharedPreferences sp= BaseApplication.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putInt(key, trySeeNum);
        edit.commit();
    }

    public static int getInt(String key) {
        // Absent keys read as 0, as in getLong and getFloat.
        SharedPreferences sp= BaseApplication.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return sp.getInt(key, 0);
    }

    /**
     * 保存float数据到sharedpreference
     */
    public static void saveFloat(float volumn, String key) {
        SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putFloat(key, volumn);
        edit.commit();
    }

    public static float getFloat(String key) {
        SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return sp.getFloat(key, 0);
    }
}
