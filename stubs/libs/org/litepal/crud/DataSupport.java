// Stand-in for the LitePal library (org.litepal.crud.DataSupport), written from this app's calls.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Base of a model stored in SQLite: one table per class (its simple name in lower case), made when
 * missing from the class's own non-static, non-transient int, long, boolean, float, double and
 * String fields, plus the row id column "id".
 */
public class DataSupport {

    /** Row id of this object; 0 until it is saved or read from the table. */
    private long baseObjId;

    /**
     * Inserts a new object (and remembers its row id) or updates its row; true on success.
     */
    public boolean save() {
        String table = table(getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields(getClass())) {
                Object value = field.get(this);
                String name = field.getName();
                if (value == null) {
                    values.putNull(name);
                } else if (value instanceof Boolean) {
                    values.put(name, (Boolean) value);
                } else if (value instanceof Float || value instanceof Double) {
                    values.put(name, ((Number) value).doubleValue());
                } else if (value instanceof Number) {
                    values.put(name, ((Number) value).longValue());
                } else {
                    values.put(name, (String) value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        SQLiteDatabase db = LitePal.getDatabase();
        if (baseObjId == 0) {
            long id = db.insert(table, null, values);
            if (id == -1) {
                return false;
            }
            baseObjId = id;
            return true;
        }
        return db.update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0;
    }

    /**
     * The rows with the given ids, or all rows when no id is given.
     */
    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        if (ids.length == 0) {
            return query(modelClass, null, null, null);
        }
        StringBuilder where = new StringBuilder("id in (");
        String[] args = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            where.append(i == 0 ? "?" : ", ?");
            args[i] = String.valueOf(ids[i]);
        }
        return query(modelClass, where.append(")").toString(), args, null);
    }

    /**
     * The first condition is the where clause, the others are its arguments.
     */
    public static ClusterQuery where(String... conditions) {
        ClusterQuery query = new ClusterQuery();
        query.where = conditions[0];
        query.whereArgs = Arrays.copyOfRange(conditions, 1, conditions.length);
        return query;
    }

    public static ClusterQuery order(String orderBy) {
        ClusterQuery query = new ClusterQuery();
        query.orderBy = orderBy;
        return query;
    }

    /**
     * Builds an object per row with the no-arg constructor and fills its fields and row id.
     */
    static <T> List<T> query(Class<T> modelClass, String where, String[] whereArgs, String orderBy) {
        List<T> result = new ArrayList<T>();
        Cursor cursor = LitePal.getDatabase().query(table(modelClass), null, where, whereArgs, null, null, orderBy);
        try {
            while (cursor.moveToNext()) {
                T model = modelClass.newInstance();
                ((DataSupport) model).baseObjId = cursor.getLong(cursor.getColumnIndex("id"));
                for (Field field : fields(modelClass)) {
                    int i = cursor.getColumnIndex(field.getName());
                    Class<?> type = field.getType();
                    if (type == int.class) {
                        field.setInt(model, cursor.getInt(i));
                    } else if (type == long.class) {
                        field.setLong(model, cursor.getLong(i));
                    } else if (type == boolean.class) {
                        field.setBoolean(model, cursor.getInt(i) != 0);
                    } else if (type == float.class) {
                        field.setFloat(model, cursor.getFloat(i));
                    } else if (type == double.class) {
                        field.setDouble(model, cursor.getDouble(i));
                    } else {
                        field.set(model, cursor.getString(i));
                    }
                }
                result.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return result;
    }

    /**
     * The table name of the class; the table is created first when missing.
     */
    private static String table(Class<?> modelClass) {
        String table = modelClass.getSimpleName().toLowerCase(Locale.US);
        StringBuilder sql = new StringBuilder("create table if not exists " + table
                + " (id integer primary key autoincrement");
        for (Field field : fields(modelClass)) {
            sql.append(", ").append(field.getName()).append(' ').append(sqlType(field.getType()));
        }
        LitePal.getDatabase().execSQL(sql.append(")").toString());
        return table;
    }

    /**
     * The stored fields of the class, made accessible.
     */
    private static List<Field> fields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<Field>();
        for (Field field : modelClass.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && sqlType(field.getType()) != null) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static String sqlType(Class<?> type) {
        if (type == int.class || type == long.class || type == boolean.class) {
            return "integer";
        }
        if (type == float.class || type == double.class) {
            return "real";
        }
        return type == String.class ? "text" : null;
    }
}
