// Stand-in for afinal's FinalDb (net.tsz.afinal, not served): the object store the card-reader library calls.
// One SQLite database (afinal.db); a class is kept in a table named after it (dots as underscores), one column per
// declared field (int/long/boolean as INTEGER, others as TEXT), its "id" field the primary key.
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FinalDb {
    private static FinalDb instance;

    private final SQLiteDatabase db;
    private final Set<String> tables = new HashSet<>();

    private FinalDb(Context context) {
        db = context.getApplicationContext().openOrCreateDatabase("afinal.db", Context.MODE_PRIVATE, null);
    }

    public static synchronized FinalDb create(Context context) {
        if (instance == null) {
            instance = new FinalDb(context);
        }
        return instance;
    }

    public synchronized void save(Object entity) {
        // Every declared field, id included, is inserted as it stands, so saving a second object
        // whose id is already stored makes insertOrThrow throw. afinal instead leaves an int or
        // Integer id out of the insert and lets SQLite's AUTOINCREMENT assign it.
        db.insertOrThrow(table(entity.getClass()), null, values(entity));
    }

    public synchronized void update(Object entity) {
        db.update(table(entity.getClass()), values(entity), "id=?", new String[]{String.valueOf(get(entity, "id"))});
    }

    public synchronized void delete(Object entity) {
        db.delete(table(entity.getClass()), "id=?", new String[]{String.valueOf(get(entity, "id"))});
    }

    public synchronized <T> List<T> findAll(Class<T> type) {
        List<T> all = new ArrayList<>();
        try (Cursor cursor = db.query(table(type), null, null, null, null, null, "rowid")) {
            while (cursor.moveToNext()) {
                T entity = type.newInstance();
                for (Field field : fields(type)) {
                    int column = cursor.getColumnIndex(field.getName());
                    if (cursor.isNull(column)) {
                        continue;
                    }
                    Class<?> t = field.getType();
                    if (t == int.class || t == Integer.class) {
                        field.set(entity, cursor.getInt(column));
                    } else if (t == long.class || t == Long.class) {
                        field.set(entity, cursor.getLong(column));
                    } else if (t == boolean.class || t == Boolean.class) {
                        field.set(entity, cursor.getInt(column) != 0);
                    } else {
                        field.set(entity, cursor.getString(column));
                    }
                }
                all.add(entity);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return all;
    }

    private String table(Class<?> type) {
        String name = type.getName().replace('.', '_');
        if (tables.add(name)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name).append(" (");
            String separator = "";
            for (Field field : fields(type)) {
                Class<?> t = field.getType();
                boolean integer = t == int.class || t == Integer.class || t == long.class || t == Long.class
                        || t == boolean.class || t == Boolean.class;
                sql.append(separator).append(field.getName()).append(integer ? " INTEGER" : " TEXT");
                if (field.getName().equals("id")) {
                    sql.append(" PRIMARY KEY");
                }
                separator = ", ";
            }
            db.execSQL(sql.append(")").toString());
        }
        return name;
    }

    private static ContentValues values(Object entity) {
        ContentValues values = new ContentValues();
        for (Field field : fields(entity.getClass())) {
            Object value = get(entity, field.getName());
            if (value == null) {
                values.putNull(field.getName());
            } else if (value instanceof Boolean) {
                values.put(field.getName(), (Boolean) value ? 1 : 0);
            } else if (value instanceof Number) {
                values.put(field.getName(), ((Number) value).longValue());
            } else {
                values.put(field.getName(), value.toString());
            }
        }
        return values;
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Field field : type.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static Object get(Object entity, String name) {
        try {
            Field field = entity.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(entity);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
