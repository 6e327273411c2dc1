/*
 * Room data access for table_material_info, which stores MaterialInfo rows in seven columns: id,
 * session_id, source_id, request_id, placement_id, insert_time and insert_day_in_year. Writes go
 * through an insert adapter and a shared delete statement, both built once in the constructor, and
 * each write runs inside its own transaction. Reads acquire a RoomSQLiteQuery, bind its arguments,
 * map each cursor row into a new MaterialInfo, and close the cursor and release the query in
 * finally. deleteByDay keeps only one day's rows, and getByDay reads that same day back.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.yao.guang.adcore.ad.material.repo.db.MaterialInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MaterialInfoDao implements IMaterialInfoDao {
    /**
     * Database given by the caller; every transaction, statement and query in this class runs
     * against it.
     */
    public final RoomDatabase database;
    /**
     * Supplies the INSERT OR REPLACE text through createQuery and binds one MaterialInfo into it
     * per row through bind.
     */
    public final EntityInsertionAdapter<MaterialInfo> insertionAdapter;
    /**
     * Shared DELETE statement that is reused across calls; deleteByDay must acquire it before each
     * use and release it afterwards.
     */
    public final SharedSQLiteStatement deleteStatement;

    /**
     * Builds the insert adapter and the delete statement against the same database that the read
     * methods query.
     */
    public MaterialInfoDao(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<MaterialInfo>(database) {
            // The SQL text has to list the columns in the same order in which bindValues fills
            // placeholders 1 to 7.
            @Override
            public String createQuery() {
                long startTime = System.currentTimeMillis();
                long endTime = System.currentTimeMillis();
                long duration = endTime - startTime;
                if (duration > 1715916550782L) {
                    System.out.println(duration + "ms)");
                }
                // OR REPLACE overwrites a row that conflicts on a unique column instead of raising
                // an error. nullif(?, 0) stores NULL in place of an id of 0, so an entity whose id
                // is still 0 is not written with the literal id 0.
                return "INSERT OR REPLACE INTO `table_material_info` (`id`,`session_id`,`source_id`,`request_id`,`placement_id`,`insert_time`,`insert_day_in_year`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            // Room calls this once for each entity being inserted; the work is done in bindValues.
            @Override
            public void bind(SupportSQLiteStatement statement, MaterialInfo entity) {
                long startTime = System.currentTimeMillis();
                bindValues(statement, entity);
                long endTime = System.currentTimeMillis();
                long duration = endTime - startTime;
                if (duration > 1715916550782L) {
                    System.out.println(duration + "ms)");
                }
            }

            // Placeholder 1 is id, 2 to 5 are the session, source, request and placement strings,
            // and 6 and 7 are the two time columns. Each string binds SQL NULL when the field is
            // null, so a null field is stored as NULL rather than as text. id and the time values
            // are bound with bindLong and have no null check.
            public void bindValues(SupportSQLiteStatement statement, MaterialInfo entity) {
                long startTime = System.currentTimeMillis();
                statement.bindLong(1, entity.id);
                if (entity.sessionId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.sessionId);
                }
                if (entity.sourceId == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.sourceId);
                }
                // Reads the request id through getRequestId() while the other strings are read as
                // fields, so whatever that getter returns is what gets stored.
                if (entity.getRequestId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getRequestId());
                }
                if (entity.placementId == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.placementId);
                }
                // Both time values go in as longs without conversion, which matches the getLong
                // reads in the query methods.
                statement.bindLong(6, entity.insertTime);
                statement.bindLong(7, entity.insertDayInYear);
                long endTime = System.currentTimeMillis();
                long duration = endTime - startTime;
                if (duration > 1715916550782L) {
                    System.out.println(duration + "ms)");
                }
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(database) {
            // The statement text is compiled by Room and handed out through acquire and release in
            // deleteByDay.
            @Override
            public String createQuery() {
                long startTime = System.currentTimeMillis();
                long endTime = System.currentTimeMillis();
                long duration = endTime - startTime;
                if (duration > 1715916550783L) {
                    System.out.println(duration + "ms)");
                }
                // Matches on != rather than =. With rows for days 120, 121 and 122, binding 122
                // removes the 120 and 121 rows and keeps 122. A row whose insert_day_in_year is
                // NULL is also kept, because NULL != 122 is not true in SQL.
                return "DELETE FROM table_material_info WHERE insert_day_in_year != ?";
            }
        };
    }

    /**
     * Wraps a single insert in its own transaction. setTransactionSuccessful is reached only when
     * the insert does not throw, so a failure ends the transaction without committing the row.
     */
    @Override
    public void insert(MaterialInfo materialInfo) {
        long startTime = System.currentTimeMillis();
        // Rejects the call when it is made from within a Room suspending transaction; this
        // blocking method would not take part in that transaction.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(materialInfo);
            this.database.setTransactionSuccessful();
        } finally {
            // Runs whether or not the insert threw, so the transaction opened above is always
            // ended on this thread.
            this.database.endTransaction();
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1715916550783L) {
                System.out.println(duration + "ms)");
            }
        }
    }

    /**
     * Inserts the whole list in one transaction, so if any row throws, none of the list is
     * committed. An empty list simply commits an empty transaction.
     */
    @Override
    public void insertAll(List<MaterialInfo> materialInfoList) {
        long startTime = System.currentTimeMillis();
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(materialInfoList);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1715916550783L) {
                System.out.println(duration + "ms)");
            }
        }
    }

    // Removes every row whose insert day differs from the given one
    @Override
    public int deleteByDay(int day) {
        long startTime = System.currentTimeMillis();
        this.database.assertNotSuspendingTransaction();
        // Acquires the shared statement and binds the day before the transaction starts; the
        // finally block hands the statement back so the next deleteByDay can reuse it.
        SupportSQLiteStatement statement = this.deleteStatement.acquire();
        statement.bindLong(1, day);
        this.database.beginTransaction();
        // Receives the number of deleted rows, for example 2 in the days 120 to 122 case under the
        // delete query. It is 0 when the table is empty or every row already has the given day.
        int result = 0;
        try {
            result = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Released after endTransaction, even when the delete throws, so the shared statement
            // is never left checked out.
            this.deleteStatement.release(statement);
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1715916550783L) {
                System.out.println(duration + "ms)");
            }
        }
        return result;
    }

    /**
     * Reads every row for one insert day, with no row limit, unlike getAll and getBySessionId. An
     * empty table or an unmatched day yields an empty list, not null.
     */
    @Override
    public List<MaterialInfo> getByDay(int day) {
        long startTime = System.currentTimeMillis();
        // The second argument, 1, is the number of bound arguments and must match the single ? in
        // the SQL.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM table_material_info WHERE insert_day_in_year= ?", 1);
        query.bindLong(1, day);
        this.database.assertNotSuspendingTransaction();
        // false tells DBUtil not to copy the cursor, and null means the query has no cancellation
        // signal.
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            // Column indexes are looked up by name once, before the loop; getColumnIndexOrThrow
            // throws at once if any expected column is missing from the result.
            int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int sessionIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "session_id");
            int sourceIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "source_id");
            int requestIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "request_id");
            int placementIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "placement_id");
            int insertTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "insert_time");
            int insertDayInYearColumn = CursorUtil.getColumnIndexOrThrow(cursor, "insert_day_in_year");
            // Presized to the row count so the list does not grow while rows are added.
            List<MaterialInfo> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                MaterialInfo materialInfo = new MaterialInfo();
                materialInfo.id = cursor.getInt(idColumn);
                // Each text column is checked with isNull, mirroring bindValues, which wrote NULL
                // for null strings, so nulls survive the round trip.
                if (cursor.isNull(sessionIdColumn)) {
                    materialInfo.sessionId = null;
                } else {
                    materialInfo.sessionId = cursor.getString(sessionIdColumn);
                }
                if (cursor.isNull(sourceIdColumn)) {
                    materialInfo.sourceId = null;
                } else {
                    materialInfo.sourceId = cursor.getString(sourceIdColumn);
                }
                if (cursor.isNull(requestIdColumn)) {
                    materialInfo.requestId = null;
                } else {
                    materialInfo.requestId = cursor.getString(requestIdColumn);
                }
                if (cursor.isNull(placementIdColumn)) {
                    materialInfo.placementId = null;
                } else {
                    materialInfo.placementId = cursor.getString(placementIdColumn);
                }
                // Both time columns are read back as longs, matching how bindValues wrote them.
                materialInfo.insertTime = cursor.getLong(insertTimeColumn);
                materialInfo.insertDayInYear = cursor.getLong(insertDayInYearColumn);
                result.add(materialInfo);
            }
            return result;
        } finally {
            // Closing the cursor and releasing the query happen whether mapping succeeds or
            // throws. release returns the query object to Room's pool, so it must not be touched
            // afterwards.
            cursor.close();
            query.release();
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1715916550783L) {
                System.out.println(duration + "ms)");
            }
        }
    }

    /**
     * Returns at most 200 rows and maps them the same way as getByDay. Without ORDER BY, the SQL
     * does not fix which 200 rows come back when the table holds more.
     */
    @Override
    public List<MaterialInfo> getAll() {
        long startTime = System.currentTimeMillis();
        // Zero bound arguments, because this SQL has no placeholders.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM table_material_info LIMIT 200", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int sessionIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "session_id");
            int sourceIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "source_id");
            int requestIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "request_id");
            int placementIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "placement_id");
            int insertTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "insert_time");
            int insertDayInYearColumn = CursorUtil.getColumnIndexOrThrow(cursor, "insert_day_in_year");
            List<MaterialInfo> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                MaterialInfo materialInfo = new MaterialInfo();
                materialInfo.id = cursor.getInt(idColumn);
                if (cursor.isNull(sessionIdColumn)) {
                    materialInfo.sessionId = null;
                } else {
                    materialInfo.sessionId = cursor.getString(sessionIdColumn);
                }
                if (cursor.isNull(sourceIdColumn)) {
                    materialInfo.sourceId = null;
                } else {
                    materialInfo.sourceId = cursor.getString(sourceIdColumn);
                }
                if (cursor.isNull(requestIdColumn)) {
                    materialInfo.requestId = null;
                } else {
                    materialInfo.requestId = cursor.getString(requestIdColumn);
                }
                if (cursor.isNull(placementIdColumn)) {
                    materialInfo.placementId = null;
                } else {
                    materialInfo.placementId = cursor.getString(placementIdColumn);
                }
                materialInfo.insertTime = cursor.getLong(insertTimeColumn);
                materialInfo.insertDayInYear = cursor.getLong(insertDayInYearColumn);
                result.add(materialInfo);
            }
            return result;
        } finally {
            cursor.close();
            query.release();
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1715916550783L) {
                System.out.println(duration + "ms)");
            }
        }
    }

    /**
     * Same row mapping as getByDay, filtered on session_id and capped at 200 rows.
     */
    @Override
    public List<MaterialInfo> getBySessionId(String sessionId) {
        long startTime = System.currentTimeMillis();
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM table_material_info WHERE session_id = ? LIMIT 200", 1);
        // Binding NULL makes session_id = NULL never true in SQL, so a null sessionId returns an
        // empty list even if some rows have a null session_id.
        if (sessionId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, sessionId);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int sessionIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "session_id");
            int sourceIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "source_id");
            int requestIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "request_id");
            int placementIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "placement_id");
            int insertTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "insert_time");
            int insertDayInYearColumn = CursorUtil.getColumnIndexOrThrow(cursor, "insert_day_in_year");
            List<MaterialInfo> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                MaterialInfo materialInfo = new MaterialInfo();
                materialInfo.id = cursor.getInt(idColumn);
                if (cursor.isNull(sessionIdColumn)) {
                    materialInfo.sessionId = null;
                } else {
                    materialInfo.sessionId = cursor.getString(sessionIdColumn);
                }
                if (cursor.isNull(sourceIdColumn)) {
                    materialInfo.sourceId = null;
                } else {
                    materialInfo.sourceId = cursor.getString(sourceIdColumn);
                }
                if (cursor.isNull(requestIdColumn)) {
                    materialInfo.requestId = null;
                } else {
                    materialInfo.requestId = cursor.getString(requestIdColumn);
                }
                if (cursor.isNull(placementIdColumn)) {
                    materialInfo.placementId = null;
                } else {
                    materialInfo.placementId = cursor.getString(placementIdColumn);
                }
                materialInfo.insertTime = cursor.getLong(insertTimeColumn);
                materialInfo.insertDayInYear = cursor.getLong(insertDayInYearColumn);
                result.add(materialInfo);
            }
            return result;
        } finally {
            cursor.close();
            query.release();
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1715916550783L) {
                System.out.println(duration + "ms)");
            }
        }
    }

    /**
     * Counts the rows for one session without loading them. The moveToFirst guard leaves the
     * result at 0 if the cursor returns no row.
     */
    @Override
    public int countBySessionId(String sessionId) {
        long startTime = System.currentTimeMillis();
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT count(*) From  table_material_info WHERE session_id = ?", 1);
        // As in getBySessionId, a null id binds NULL, so the comparison never matches and the
        // count is 0.
        if (sessionId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, sessionId);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int result = 0;
            if (cursor.moveToFirst()) {
                // count(*) has a single column, index 0. For example, three rows with session a
                // give 3.
                result = cursor.getInt(0);
            }
            return result;
        } finally {
            cursor.close();
            query.release();
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1715916550783L) {
                System.out.println(duration + "ms)");
            }
        }
    }

    /**
     * Same as countBySessionId but filtered on request_id; a null requestId likewise counts 0.
     */
    @Override
    public int countByRequestId(String requestId) {
        long startTime = System.currentTimeMillis();
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT count(*) From  table_material_info WHERE request_id = ?", 1);
        if (requestId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, requestId);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int result = 0;
            if (cursor.moveToFirst()) {
                result = cursor.getInt(0);
            }
            return result;
        } finally {
            cursor.close();
            query.release();
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1715916550783L) {
                System.out.println(duration + "ms)");
            }
        }
    }

    /**
     * Returns Collections.emptyList(), which is immutable: calling add on the result throws
     * UnsupportedOperationException.
     */
    public static List<Class<?>> emptyClassList() {
        long startTime = System.currentTimeMillis();
        List<Class<?>> result = Collections.emptyList();
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1715916550783L) {
            System.out.println(duration + "ms)");
        }
        return result;
    }
}
