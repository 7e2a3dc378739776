/*
 * Stand-in for LitePal's DataSupport: one table per model class (lower-case simple name),
 * "id INTEGER PRIMARY KEY AUTOINCREMENT" plus a column for each non-static field
 * (String -> TEXT; long, int, boolean (0/1) -> INTEGER); rows are mapped back by reflection.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.litepal.LitePal;

public class DataSupport {

    /**
     * Only String, boolean and numeric fields are stored, with every number written as a long;
     * associations with other models are not saved, unlike in the real LitePal.
     */
    public boolean save() {
        ContentValues values = new ContentValues();
        Field idField = null;
        try {
            for (Field f : fields(getClass())) {
                Object v = f.get(this);
                if (f.getName().equals("id")) {
                    idField = f;
                } else if (v instanceof Boolean) {
                    values.put(f.getName(), (Boolean) v ? 1 : 0);
                } else if (v instanceof Number) {
                    values.put(f.getName(), ((Number) v).longValue());
                } else {
                    values.put(f.getName(), (String) v);
                }
            }
            long id = LitePal.getDatabase().insert(table(getClass()), null, values);
            // A failed insert gives false, and the id field is left untouched.
            if (id == -1) {
                return false;
            }
            if (idField != null) {
                idField.setLong(this, id);
            }
            return true;
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public static int update(Class<?> modelClass, ContentValues values, long id) {
        return LitePal.getDatabase().update(table(modelClass), values, "id = ?", new String[]{String.valueOf(id)});
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return query(modelClass, null, null);
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    static List<Field> fields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Field f : modelClass.getDeclaredFields()) {
            if (!Modifier.isStatic(f.getModifiers())) {
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    static String table(Class<?> modelClass) {
        String name = modelClass.getSimpleName().toLowerCase(Locale.ROOT);
        // The table is created on first use and never altered, so a field added to the model later
        // gets no column; the real LitePal upgrades its tables.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + name + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : fields(modelClass)) {
            if (!f.getName().equals("id")) {
                sql.append(", ").append(f.getName()).append(f.getType() == String.class ? " TEXT" : " INTEGER");
            }
        }
        LitePal.getDatabase().execSQL(sql.append(")").toString());
        return name;
    }

    static <T> List<T> query(Class<T> modelClass, String selection, String[] args) {
        List<T> models = new ArrayList<>();
        Cursor cursor = LitePal.getDatabase().query(table(modelClass), null, selection, args, null, null, null);
        try {
            while (cursor.moveToNext()) {
                T model = modelClass.getDeclaredConstructor().newInstance();
                for (Field f : fields(modelClass)) {
                    int i = cursor.getColumnIndex(f.getName());
                    if (f.getType() == String.class) {
                        f.set(model, cursor.getString(i));
                    } else if (f.getType() == boolean.class) {
                        f.setBoolean(model, cursor.getInt(i) != 0);
                    } else if (f.getType() == int.class) {
                        f.setInt(model, cursor.getInt(i));
                    } else {
                        // Any field that is not a String, boolean or int is read back as a long.
                        f.setLong(model, cursor.getLong(i));
                    }
                }
                models.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return models;
    }
}
