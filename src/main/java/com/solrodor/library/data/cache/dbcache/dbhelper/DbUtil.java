package com.solrodor.library.data.cache.dbcache.dbhelper;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Static helpers for schema changes SQLite cannot do in place.
 */
public class DbUtil {

    /**
     * SQLite lacks DROP COLUMN in older versions, so the table is rebuilt: rename, recreate, copy
     * kept columns, drop the copy. The recreate statement must define every kept column under the
     * same name.
     */
    public static void dropColumnAndRecreateTable(final SQLiteDatabase db,
                                                  final String recreateTableStatement,
                                                  final String tableName,
                                                  final String[] all_removed_Columns) throws SQLException {

        final List<String> oldColumns = getTableColumns(db, tableName);
        // nothing to do when none of the columns to remove exist.
        if (!oldColumns.removeAll(Arrays.asList(all_removed_Columns))) {
            return;
        }

        final String columnsSeperated = TextUtils.join(",", oldColumns);

        // 1. rename.
        final StringBuilder renameCallBuilder = new StringBuilder();
        renameCallBuilder.append("ALTER TABLE ")
                .append(tableName)
                .append(" RENAME TO ")
                .append(tableName)
                .append("_old;");

        // 2. create the new table.
        db.execSQL(renameCallBuilder.toString());
        // Runs after the rename, so the new table can take the original name.
        db.execSQL(recreateTableStatement);

        // 3. copy old columns to new one.
        final StringBuilder copyColumns = new StringBuilder();
        // The same column list is used on both sides so values land in matching columns; e.g.
        // keeping a,b gives INSERT INTO t(a,b) SELECT a,b FROM t_old.
        copyColumns.append("INSERT INTO ")
                .append(tableName)
                .append("(")
                .append(columnsSeperated)
                .append(")")
                .append(" SELECT ")
                .append(columnsSeperated)
                .append(" FROM ")
                .append(tableName)
                .append("_old;");
        db.execSQL(copyColumns.toString());

        // 4. drop the old table.
        final StringBuilder sb = new StringBuilder();
        sb.append("DROP TABLE ").append(tableName).append("_old;");
        db.execSQL(sb.toString());
    }

    /**
     * Returns a list of all the column names in the given table.
     *
     * @param db        the db.
     * @param tableName the table in question.
     * @return A list of the column names.
     * @throws SQLException
     */
    public static List<String> getTableColumns(final SQLiteDatabase db, final String tableName) throws SQLException {
        final ArrayList<String> columns = new ArrayList<>();
        final String cmd = "pragma table_info(" + tableName + ");";
        final Cursor cur = db.rawQuery(cmd, null);

        while (cur.moveToNext()) {
            columns.add(cur.getString(cur.getColumnIndex("name")));
        }
        cur.close();
        return columns;
    }
}
