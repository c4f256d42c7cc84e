/*
 * Wraps per-file private SharedPreferences. Strings go under a caller-chosen file, and
 * Serializable objects are stored as Base64 of their Java serialization in a file named after the
 * key. saveObject and readObject must use the same key, and clearAll(key, ...) empties one
 * object's file.
 */
package com.velvimex.valuation.basecomponents.utils.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 按文件名分开的配置存储 (如 "js"、"car")。
 * 对象以 Java 序列化后的 Base64 字符串保存, 文件名与键相同。
 */
public class SharedPreferencesUtils {

    private static SharedPreferences getSp(String fileName, Context context) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static void saveString(String fileName, Context context, String key, String value) {
        // commit writes synchronously and blocks the calling thread until the file is written; its
        // boolean result is ignored.
        getSp(fileName, context).edit().putString(key, value).commit();
    }

    public static String getString(String fileName, Context context, String key, String defValue) {
        return getSp(fileName, context).getString(key, defValue);
    }

    /**
     * 保存对象 (Java 序列化后转成 Base64), 文件名与键相同
     */
    public static void saveObject(Context context, String key, Serializable object) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            try {
                out.writeObject(object);
            } finally {
                out.close();
            }
            // The stream is closed before encoding, so all serialized bytes are flushed into the
            // buffer first.
            getSp(key, context).edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).commit();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取保存的对象, 没有时返回 null
     */
    public static Object readObject(Context context, String key) {
        // Reads from the file named by the key, mirroring saveObject.
        String value = getSp(key, context).getString(key, null);
        if (value == null) {
            return null;
        }
        // Decoding with the same DEFAULT flags that were used when saving restores the serialized
        // bytes.
        byte[] bytes = Base64.decode(value, Base64.DEFAULT);
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (IOException | ClassNotFoundException e) {
            // Corrupt data or a class that cannot be loaded yields null, the same result as a
            // missing entry.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 清空整个文件
     */
    public static void clearAll(String fileName, Context context) {
        getSp(fileName, context).edit().clear().commit();
    }
}
