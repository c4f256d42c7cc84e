/*
 * Ties one entity field to one table column, and reads and writes that field by reflection.
 * CYPDBHelper fills it from the field and its annotation, then uses getValue when saving and
 * setValue when loading rows, which arrive as strings.
 */
package com.velvimex.cypcloudcheck.businesscomponents.db.table;

import java.lang.reflect.Field;

/**
 * 文件描述：实体属性与表字段的对应（列名、字段、取值和赋值）
 */
public class Property {

    private String fieldName;
    private String column;
    private Class<?> dataType;
    private Field field;

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getColumn() {
        return column;
    }

    public void setColumn(String column) {
        this.column = column;
    }

    public Class<?> getDataType() {
        return dataType;
    }

    public void setDataType(Class<?> dataType) {
        this.dataType = dataType;
    }

    public Field getField() {
        return field;
    }

    public void setField(Field field) {
        this.field = field;
    }

    /**
     * 取实体中该属性的值
     */
    public Object getValue(Object entity) {
        // The field must already be accessible; an access failure is rethrown as RuntimeException.
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 把表中取出的字符串按属性类型赋给实体，null 不赋值
     */
    public void setValue(Object entity, String value) {
        // A null cell leaves the field as it was.
        if (value == null) {
            return;
        }
        try {
            // Text that doesn't parse, such as "abc" for an int field, throws
            // NumberFormatException; field types not listed here are left unset without an error.
            if (dataType == String.class) {
                field.set(entity, value);
            } else if (dataType == int.class || dataType == Integer.class) {
                field.set(entity, Integer.parseInt(value));
            } else if (dataType == long.class || dataType == Long.class) {
                field.set(entity, Long.parseLong(value));
            } else if (dataType == short.class || dataType == Short.class) {
                field.set(entity, Short.parseShort(value));
            } else if (dataType == float.class || dataType == Float.class) {
                field.set(entity, Float.parseFloat(value));
            } else if (dataType == double.class || dataType == Double.class) {
                field.set(entity, Double.parseDouble(value));
            } else if (dataType == boolean.class || dataType == Boolean.class) {
                // 布尔值存为 1/0
                field.set(entity, "1".equals(value) || "true".equalsIgnoreCase(value));
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
