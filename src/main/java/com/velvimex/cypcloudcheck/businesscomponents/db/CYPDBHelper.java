/*
 * Gives raw SQL access and annotation-driven saving and loading of entities on one SQLite file.
 * Every public method opens its own handle through openDatabase and closes it in a finally block,
 * so no connection is kept between calls. Entities go through reflection: getId and getProperties
 * turn annotated fields into Id and Property objects, putValue writes their values into
 * ContentValues, and findBySql reads rows back as strings that Property.setValue parses by field
 * type. update and delete first call checkDatabase, so they fail with FileNotFoundException
 * instead of creating an empty database file.
 */
package com.velvimex.cypcloudcheck.businesscomponents.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velvimex.cypcloudcheck.businesscomponents.db.table.Id;
import com.velvimex.cypcloudcheck.businesscomponents.db.table.Property;
import com.velvimex.valuation.basecomponents.utils.annotations.Table;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 文件描述：本地数据库操作帮助类
 * 表由 CYPHContentProvider 按 assets/db.sql 创建，这里只做增删改查；
 * 另外按 @Table/@Id/@Property 注解对实体做保存、查询和删除。
 */
public class CYPDBHelper {

    /**
     * 数据库配置：库名和版本号（版本号变更时 CYPHContentProvider 删表重建）
     */
    public static class DaoConfig {
        /**
         * Public, static and not final, so any code can change the name or version; every later
         * call then uses the new file.
         */
        public static String dbName = "cypcloudcheck.db";
        public static int dbVersion = 1;
    }

    private Context mContext;

    /**
     * The application context is kept, so the helper doesn't hold on to an Activity.
     */
    private CYPDBHelper(Context context) {
        this.mContext = context.getApplicationContext();
    }

    public static CYPDBHelper create(Context context) {
        return new CYPDBHelper(context);
    }

    private SQLiteDatabase openDatabase() {
        // openOrCreateDatabase creates the file when it is missing; callers close the handle it
        // returns.
        return mContext.openOrCreateDatabase(DaoConfig.dbName, Context.MODE_PRIVATE, null);
    }

    /**
     * 数据库文件不存在时抛出 FileNotFoundException
     */
    private void checkDatabase() throws FileNotFoundException {
        File dbFile = mContext.getDatabasePath(DaoConfig.dbName);
        if (!dbFile.exists()) {
            throw new FileNotFoundException(dbFile.getPath());
        }
    }

    /**
     * 执行查询语句，每行一个 HashMap：键为小写列名，值为该列的字符串（空值为 null）
     * @param sql 查询语句
     * @return 结果集合，无数据时为空集合
     */
    public ArrayList<HashMap<String, Object>> queryBySqlReturnArrayList(String sql) {
        // All values are read with getString, and column names are lower-cased, so a column
        // "UU_ID" becomes key "uu_id"; two columns that differ only in case share one key, and the
        // later one wins.
        ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
        SQLiteDatabase db = openDatabase();
        try {
            Cursor cursor = db.rawQuery(sql, null);
            try {
                String[] columns = cursor.getColumnNames();
                while (cursor.moveToNext()) {
                    HashMap<String, Object> row = new HashMap<String, Object>();
                    for (int i = 0; i < columns.length; i++) {
                        row.put(columns[i].toLowerCase(), cursor.getString(i));
                    }
                    list.add(row);
                }
            } finally {
                cursor.close();
            }
        } finally {
            db.close();
        }
        return list;
    }

    /**
     * 执行带参数的查询语句(值用 ? 占位), 结果同 queryBySqlReturnArrayList(String)
     * @param sql 查询语句
     * @param args 占位参数
     */
    public ArrayList<HashMap<String, Object>> queryBySqlReturnArrayList(String sql, String[] args) {
        ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
        SQLiteDatabase db = openDatabase();
        try {
            // The args fill the ? marks in order, bound as text.
            Cursor cursor = db.rawQuery(sql, args);
            try {
                String[] columns = cursor.getColumnNames();
                while (cursor.moveToNext()) {
                    HashMap<String, Object> row = new HashMap<String, Object>();
                    for (int i = 0; i < columns.length; i++) {
                        row.put(columns[i].toLowerCase(), cursor.getString(i));
                    }
                    list.add(row);
                }
            } finally {
                cursor.close();
            }
        } finally {
            db.close();
        }
        return list;
    }

    /**
     * 插入一条数据
     * @param cv 列名和值
     * @param table 表名
     * @return 新行的 rowid，失败为 -1
     */
    public long insert(ContentValues cv, String table) {
        SQLiteDatabase db = openDatabase();
        try {
            // The ContentValues keys must be column names of the table.
            return db.insert(table, null, cv);
        } finally {
            db.close();
        }
    }

    /**
     * 更新数据
     * @param table 表名
     * @param cv 要更新的列和值
     * @param whereClause 条件，如 "uu_id=?"
     * @param whereArgs 条件参数
     * @return 更新的行数
     */
    public int update(String table, ContentValues cv, String whereClause, String[] whereArgs) throws FileNotFoundException {
        // Without this check, openOrCreateDatabase would create an empty file and the update would
        // hit no table.
        checkDatabase();
        SQLiteDatabase db = openDatabase();
        try {
            return db.update(table, cv, whereClause, whereArgs);
        } finally {
            db.close();
        }
    }

    /**
     * 精确删除：删除 map 中 "key" 列的值等于 "keyValue" 的行
     * @param map key：列名，keyValue：值
     * @param table 表名
     */
    public void delete(HashMap<String, String> map, String table) throws FileNotFoundException {
        checkDatabase();
        SQLiteDatabase db = openDatabase();
        try {
            // Example: {"key": "uu_id", "keyValue": "42"} deletes with "uu_id=?" and ["42"]; the
            // column name goes into the clause text, and only the value is bound.
            db.delete(table, map.get("key") + "=?", new String[]{map.get("keyValue")});
        } finally {
            db.close();
        }
    }

    /************************* 按注解操作实体 *************************/

    /**
     * 保存实体；主键已赋值（非 0、非 null）时一并写入，否则由数据库生成
     */
    public boolean save(Object entity) {
        // Success means a row id above 0, as insert returns -1 on failure.
        return insertEntity(entity) > 0;
    }

    /**
     * 保存实体，并把数据库中的行号写回实体的主键
     */
    public boolean saveBindId(Object entity) {
        long rowId = insertEntity(entity);
        if (rowId > 0) {
            // The class must declare an @Id field. The row id is passed as text and parsed by the
            // field's type, e.g. 15 becomes the long 15 for a long field.
            Id id = getId(entity.getClass());
            id.setValue(entity, String.valueOf(rowId));
            return true;
        }
        return false;
    }

    /**
     * 按主键查询实体，不存在时返回 null
     */
    public <T> T findById(Object idValue, Class<T> clazz) {
        Id id = getId(clazz);
        // The id is bound as text, e.g. 5 becomes "5"; only the first matching row is returned.
        List<T> list = findBySql(clazz, "SELECT * FROM " + getTableName(clazz) + " WHERE " + id.getColumn() + "=?",
                new String[]{String.valueOf(idValue)});
        return list.size() > 0 ? list.get(0) : null;
    }

    /**
     * 查询表中全部实体
     */
    public <T> List<T> findAll(Class<T> clazz) {
        return findBySql(clazz, "SELECT * FROM " + getTableName(clazz), null);
    }

    /**
     * 按条件删除，strWhere 为 null 时删除全部
     */
    public void deleteByWhere(Class<?> clazz, String strWhere) {
        SQLiteDatabase db = openDatabase();
        try {
            db.delete(getTableName(clazz), strWhere, null);
        } finally {
            db.close();
        }
    }

    /**
     * The id is left out when null or numerically zero, so the database picks the key; 7 is
     * written as 7, and a String id is always written, since only numbers are checked against
     * zero.
     */
    private long insertEntity(Object entity) {
        Class<?> clazz = entity.getClass();
        ContentValues cv = new ContentValues();
        Id id = getId(clazz);
        Object idValue = id.getValue(entity);
        if (idValue != null && !(idValue instanceof Number && ((Number) idValue).longValue() == 0)) {
            putValue(cv, id.getColumn(), idValue);
        }
        // Every @Property field is written, null values included, as NULL.
        for (Property property : getProperties(clazz)) {
            putValue(cv, property.getColumn(), property.getValue(entity));
        }
        return insert(cv, getTableName(clazz));
    }

    /**
     * Whole numbers are stored as long and decimals as double; booleans become 1 or 0, which
     * Property.setValue reads back as true or false. Any other type, Byte and Character included,
     * is stored as its toString text.
     */
    private void putValue(ContentValues cv, String column, Object value) {
        if (value == null) {
            cv.putNull(column);
        } else if (value instanceof Integer || value instanceof Long || value instanceof Short) {
            cv.put(column, ((Number) value).longValue());
        } else if (value instanceof Float || value instanceof Double) {
            cv.put(column, ((Number) value).doubleValue());
        } else if (value instanceof Boolean) {
            cv.put(column, ((Boolean) value) ? 1 : 0);
        } else {
            cv.put(column, value.toString());
        }
    }

    private <T> List<T> findBySql(Class<T> clazz, String sql, String[] args) {
        List<T> list = new ArrayList<T>();
        Id id = getId(clazz);
        List<Property> properties = getProperties(clazz);
        SQLiteDatabase db = openDatabase();
        try {
            Cursor cursor = db.rawQuery(sql, args);
            try {
                while (cursor.moveToNext()) {
                    // Each row becomes a new instance; the id is set first, then every property
                    // from the column of the same name.
                    T entity = newInstance(clazz);
                    setColumn(entity, id, cursor);
                    for (Property property : properties) {
                        setColumn(entity, property, cursor);
                    }
                    list.add(entity);
                }
            } finally {
                cursor.close();
            }
        } finally {
            db.close();
        }
        return list;
    }

    /**
     * getColumnIndex gives -1 when the result has no such column, and the field then keeps its
     * default; a null cell also leaves it untouched.
     */
    private void setColumn(Object entity, Property property, Cursor cursor) {
        int index = cursor.getColumnIndex(property.getColumn());
        if (index >= 0) {
            property.setValue(entity, cursor.getString(index));
        }
    }

    /**
     * Needs a no-argument constructor, which may be private since it is made accessible; any
     * failure is rethrown as RuntimeException.
     */
    private <T> T newInstance(Class<T> clazz) {
        try {
            Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 表名：@Table 的 name，未写时为类名
     */
    private static String getTableName(Class<?> clazz) {
        Table table = clazz.getAnnotation(Table.class);
        if (table != null && table.name().length() > 0) {
            return table.name();
        }
        return clazz.getSimpleName();
    }

    /**
     * 主键：带 @Id 的字段，列名未写时为字段名
     */
    private static Id getId(Class<?> clazz) {
        // Fields of the class come before those of its superclasses, so the first @Id found there
        // wins; null is returned when there is none.
        for (Field field : getFields(clazz)) {
            com.velvimex.valuation.basecomponents.utils.annotations.Id annotation =
                    field.getAnnotation(com.velvimex.valuation.basecomponents.utils.annotations.Id.class);
            if (annotation != null) {
                Id id = new Id();
                fill(id, field, annotation.column());
                return id;
            }
        }
        return null;
    }

    /**
     * 普通列：带 @Property 的字段，列名未写时为字段名
     */
    private static List<Property> getProperties(Class<?> clazz) {
        // A property found in both a class and its superclass is listed twice, once per declaring
        // class.
        List<Property> properties = new ArrayList<Property>();
        for (Field field : getFields(clazz)) {
            com.velvimex.valuation.basecomponents.utils.annotations.Property annotation =
                    field.getAnnotation(com.velvimex.valuation.basecomponents.utils.annotations.Property.class);
            if (annotation != null) {
                Property property = new Property();
                fill(property, field, annotation.column());
                properties.add(property);
            }
        }
        return properties;
    }

    private static void fill(Property property, Field field, String column) {
        // Made accessible so private fields can be read and written; an empty column name falls
        // back to the field name, e.g. field carName maps to column carName.
        field.setAccessible(true);
        property.setField(field);
        property.setFieldName(field.getName());
        property.setDataType(field.getType());
        property.setColumn(column.length() > 0 ? column : field.getName());
    }

    /**
     * 本类及父类声明的字段
     */
    private static List<Field> getFields(Class<?> clazz) {
        List<Field> fields = new ArrayList<Field>();
        // Walks up the hierarchy and stops before Object.
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                fields.add(field);
            }
        }
        return fields;
    }
}
