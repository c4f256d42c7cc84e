/*
 * Turns request entities into string form parameters and builds multipart file parts whose bodies
 * report upload progress. setPostRequestParams reads the entity's instance fields by reflection
 * into a map. addProgressRequestBodyMap wraps a file in ProgressRequestBody and keys it so the
 * part carries a file name. While the HTTP client writes the body, writeTo streams the file and
 * sends each change of whole percent to the caller's Handler. One lazily created instance is
 * shared through getInstance.
 */
package com.velvimex.cypcloudcheck.basecomponents.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.velvimex.cypcloudcheck.businesscomponents.api.URLBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * 请求参数: 把 URLBuilder 的请求实体的字段转为参数; 生成带上传进度的文件请求体
 */
public class ParameterUtils {

    private static ParameterUtils instance;
    private Context mContext;

    private ParameterUtils() {
    }

    public static synchronized ParameterUtils getInstance() {
        if (instance == null) {
            instance = new ParameterUtils();
        }
        return instance;
    }

    public void setmContext(Context context) {
        this.mContext = context;
    }

    /**
     * 实体的字段转为参数: 字段名为键, 取值的字符串为值 (null 为 "")
     */
    public HashMap<String, String> setPostRequestParams(URLBuilder.URLEntity entity) {
        HashMap<String, String> params = new HashMap<>();
        // Walks from the entity's runtime class up its superclasses and stops before URLEntity or
        // at the top of the chain, so fields declared on URLEntity and above are left out, and a
        // plain URLEntity gives an empty map. Subclass fields are put first, so a superclass field
        // with the same name overwrites the subclass value.
        for (Class<?> cls = entity.getClass(); cls != null && cls != URLBuilder.URLEntity.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    Object value = field.get(entity);
                    // Example: an Integer field mileage holding 12 gives "mileage" -> "12", and a
                    // null field gives "mileage" -> "".
                    params.put(field.getName(), value == null ? "" : String.valueOf(value));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return params;
    }

    /**
     * multipart 上传用的文件段: 段名为 name, 文件名为 file 的名字。
     * 写出时把进度 (0 到 100) 发给 handler: msg.arg1 为 1, msg.what 为百分比
     */
    public Map<String, RequestBody> addProgressRequestBodyMap(String name, File file, Handler handler) {
        Map<String, RequestBody> map = new LinkedHashMap<>();
        // The key closes the part name's quote itself. When it is written inside name="...", name
        // "file" and file a.jpg give the header name="file"; filename="a.jpg".
        map.put(name + "\"; filename=\"" + file.getName(), new ProgressRequestBody(file, handler));
        return map;
    }

    /**
     * 文件请求体, 写出时报告进度
     */
    private static class ProgressRequestBody extends RequestBody {
        private static final MediaType MEDIA_TYPE = MediaType.parse("application/octet-stream");
        private final File file;
        private final Handler handler;

        ProgressRequestBody(File file, Handler handler) {
            this.file = file;
            this.handler = handler;
        }

        @Override
        public MediaType contentType() {
            return MEDIA_TYPE;
        }

        @Override
        public long contentLength() {
            return file.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            long total = contentLength();
            long written = 0;
            int lastPercent = -1;
            byte[] buffer = new byte[8192];
            InputStream in = new FileInputStream(file);
            try {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    sink.write(buffer, 0, read);
                    written += read;
                    // Whole percent of bytes written: a 20000-byte file gives 40 after the first
                    // 8192-byte chunk and 81 after the second. Chunks inside the same percent send
                    // only one message. An empty file never enters the loop and sends none.
                    int percent = total > 0 ? (int) (written * 100 / total) : 100;
                    if (percent != lastPercent && handler != null) {
                        lastPercent = percent;
                        Message message = handler.obtainMessage();
                        message.arg1 = 1;
                        message.what = percent;
                        handler.sendMessage(message);
                    }
                }
            } finally {
                in.close();
            }
        }
    }
}
