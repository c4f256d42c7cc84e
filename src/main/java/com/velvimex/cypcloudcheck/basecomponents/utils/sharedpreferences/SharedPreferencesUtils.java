/*
 * Saves one Serializable object per key. saveObject writes it with ObjectOutputStream, encodes the
 * bytes as Base64 and stores the text in a preferences file named after the key. readObject
 * reverses these steps.
 */
package com.velvimex.cypcloudcheck.basecomponents.utils.sharedpreferences;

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
 * 对象存储: 对象以 Java 序列化后的 Base64 字符串保存, 文件名与键相同 (如 "location_histroy")
 */
public class SharedPreferencesUtils {

    /**
     * Each key has its own private preferences file, and inside it the same key names its only
     * entry.
     */
    private static SharedPreferences getSp(Context context, String key) {
        return context.getSharedPreferences(key, Context.MODE_PRIVATE);
    }

    /**
     * 保存对象 (须可序列化)
     */
    public static void saveObject(Context context, String key, Object object) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            try {
                out.writeObject((Serializable) object);
            } finally {
                // Closing flushes the stream's buffer into bytes, which must happen before
                // toByteArray reads them below.
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // When writing fails, any value saved earlier stays unchanged.
            return;
        }
        // commit writes synchronously, so a readObject called right after this sees the new value.
        getSp(context, key).edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).commit();
    }

    /**
     * 读取保存的对象, 没有时返回 null
     */
    public static Object readObject(Context context, String key) {
        String value = getSp(context, key).getString(key, null);
        if (value == null) {
            return null;
        }
        byte[] bytes = Base64.decode(value, Base64.DEFAULT);
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
