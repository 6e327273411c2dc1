/*
 * Tracks which materials were added for which slot. Each record goes into a concurrent in-memory
 * map keyed by its unique id and is also written through a Room DAO into a database file named
 * after the current process. The add methods update the map at once and hand the database write to
 * IoExecutor. Loading today's rows, clearing old entries and querying by day are worker-thread
 * calls that reach the DAO through getDao, which goes through getInstance and so builds the one
 * shared cache and its database on first use.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.WorkerThread;
import androidx.room.Room;

import com.yao.guang.adcore.ad.material.repo.db.MaterialInfo;
import com.yao.guang.adcore.ad.material.repo.db.MaterialInfoDatabase;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class MaterialInfoCache {

  public final Map<String, MaterialInfo> entries = new ConcurrentHashMap<>();
  public final MaterialInfoDatabase database;

  public static volatile MaterialInfoCache instance;

  /**
   * Double-checked locking: the volatile field lets callers skip the lock once it is set, and the
   * second null check inside the lock stops two threads that both saw null from building two
   * caches and two database handles.
   */
  public static MaterialInfoCache getInstance() {
    long l = System.currentTimeMillis();
    if (instance == null) {
      synchronized (MaterialInfoCache.class) {
        if (instance == null) {
          instance = new MaterialInfoCache();
        }
      }
    }
    long end = System.currentTimeMillis() - l;
    if (end > 1715916550782L) {
      System.out.println(end + "ms)");
    }

    return instance;
  }

  public MaterialInfoCache() {
    Context context = ServiceLocator.INSTANCE.get(ContextProvider.class).getContext();
    String currentProcessName = ProcessNames.currentProcessName(context);
    if (currentProcessName == null) {
      currentProcessName = context.getPackageName();
    }

    // replaceAll takes a regular expression, so the dot is escaped, because an unescaped dot would
    // replace every character; a process named com.example.app:remote becomes
    // com_example_app-remote and the file db_material_com_example_app-remote.db, one file per
    // process.
    currentProcessName = currentProcessName.replaceAll("\\.", "_");
    currentProcessName = currentProcessName.replaceAll(":", "-");

    String databaseName = "db_material_" + currentProcessName + ".db";
    database = Room.databaseBuilder(context, MaterialInfoDatabase.class, databaseName)
        .build();
  }

  /**
   * The map is filled before the write is queued, so containsSession answers true at once; if the
   * later insert fails, the record stays in memory without a stored row.
   */
  public void addMaterial(
      String slotId,
      String materialName,
      String materialId) {
    long l = System.currentTimeMillis();
    MaterialInfo info = MaterialInfo.createInstance(slotId, materialId, materialName);
    entries.put(info.getUniqueId(), info);
    IoExecutor.execute(() -> {
      this.saveAsyncSecond(info);
    });

    long end = System.currentTimeMillis() - l;
    if (end > 1715916550782L) {
      System.out.println(end + "ms)");
    }
  }

  public void addMaterialWithTime(
      String slotId,
      String materialName,
      String materialId,
      long time) {
    long l = System.currentTimeMillis();
    MaterialInfo info = MaterialInfo.createInstance(slotId, materialId, materialName, time);
    entries.put(info.getUniqueId(), info);
    IoExecutor.execute(() -> {
      this.saveAsyncFirst(info);
    });

    long end = System.currentTimeMillis() - l;
    if (end > 1715916550782L) {
      System.out.println(end + "ms)");
    }
  }

  @WorkerThread
  public void loadTodayMaterials() {
    long l = System.currentTimeMillis();
    long now = TimeUtils2.now();
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(now);
    int day = calendar.get(Calendar.DAY_OF_YEAR);

    // Rows overwrite map entries with the same unique id. The day is the day of year in the
    // default time zone, so 1 February gives 32.
    List<MaterialInfo> materialInfos = getInstance().queryByDay(day);
    for (MaterialInfo info : materialInfos) {
      entries.put(info.getUniqueId(), info);
    }

    long end = System.currentTimeMillis() - l;
    if (end > 1715916550782L) {
      System.out.println(end + "ms)");
    }
  }

  /**
   * Finds a record only if the key that getSessionId builds equals the getUniqueId the add methods
   * stored it under.
   */
  public boolean containsSession(
      String slotId,
      String materialName) {

    long l = System.currentTimeMillis();
    String sessionId = MaterialInfo.getSessionId(materialName, slotId);
    boolean contains = entries.containsKey(sessionId);
    long end = System.currentTimeMillis() - l;
    if (end > 1715916550782L) {
      System.out.println(end + "ms)");
    }

    return contains;
  }

  @WorkerThread
  public final void saveToDao(MaterialInfo info) {
    long l = System.currentTimeMillis();
    // Exceptions are caught and printed, so the queued writes never pass a failed insert back to
    // the adder.
    try {
      MaterialInfoDao dao = getDao();
      dao.insert(info);
    } catch (Exception e) {
      e.printStackTrace();
    }
    long end = System.currentTimeMillis() - l;
    if (end > 1715916550782L) {
      System.out.println(end + "ms)");
    }
  }

  public void addMaterialForDay(
      String slotId,
      String materialName,
      String materialId,
      int day) {

    long l = System.currentTimeMillis();
    MaterialInfo info = MaterialInfo.createInstance(slotId, materialId, materialName);
    // Set before the map put and before the queued write captures the record, so both carry the
    // given day.
    info.insertDayInYear = day;
    entries.put(info.getUniqueId(), info);
    IoExecutor.execute(() -> {
      this.saveAsyncThird(info);
    });

    long end = System.currentTimeMillis() - l;
    if (end > 1715916550782L) {
      System.out.println(end + "ms)");
    }
  }

  @WorkerThread
  public int clearExpired() {
    long l = System.currentTimeMillis();
    long now = TimeUtils2.now();
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(now);
    int day = calendar.get(Calendar.DAY_OF_YEAR);
    Set<Entry<String, MaterialInfo>> entrySet = entries.entrySet();
    Iterator<Entry<String, MaterialInfo>> iterator = entrySet.iterator();
    int count = 0;
    // Keeps only entries stamped with today's day of year: on day 140 an entry stamped 139 is
    // dropped and one stamped 140 stays, whatever its year. Removing through the iterator is
    // allowed on a ConcurrentHashMap view.
    while (iterator.hasNext()) {
      Entry<String, MaterialInfo> next = iterator.next();
      MaterialInfo value = next.getValue();
      if (value.insertDayInYear != day) {
        iterator.remove();
      }
    }

    // count stays 0 if the DAO call throws.
    try {
      MaterialInfoDao dao = getDao();
      count = dao.deleteByDay(day);
    } catch (Exception e) {
      e.printStackTrace();
    }

    long end = System.currentTimeMillis() - l;
    if (end > 1715916550782L) {
      System.out.println(end + "ms)");
    }

    return count;
  }

  @WorkerThread
  public List<MaterialInfo> queryByDay(int day) {
    long l = System.currentTimeMillis();
    // Stays null, not an empty list, when the DAO call throws.
    List<MaterialInfo> materialInfos = null;
    try {
      MaterialInfoDao dao = getDao();
      materialInfos = dao.getByDay(day);
    } catch (Exception e) {
      e.printStackTrace();
    }

    long end = System.currentTimeMillis() - l;
    if (end > 1715916550782L) {
      System.out.println(end + "ms)");
    }

    return materialInfos;
  }

  private void saveAsyncFirst(MaterialInfo info) {
    long l = System.currentTimeMillis();
    this.saveToDao(info);
    long end = System.currentTimeMillis() - l;
    if (end > 1715916550782L) {
      System.out.println(end + "ms)");
    }
  }

  private void saveAsyncSecond(MaterialInfo info) {
    long l = System.currentTimeMillis();
    this.saveToDao(info);
    long end = System.currentTimeMillis() - l;
    if (end > 1715916550782L) {
      System.out.println(end + "ms)");
    }
  }

  private void saveAsyncThird(MaterialInfo info) {
    long l = System.currentTimeMillis();
    this.saveToDao(info);
    long end = System.currentTimeMillis() - l;
    if (end > 1715916550782L) {
      System.out.println(end + "ms)");
    }
  }

  public static MaterialInfoDatabase getDatabase() {
    long l = System.currentTimeMillis();
    MaterialInfoDatabase database = getInstance().database;
    long end = System.currentTimeMillis() - l;
    if (end > 1715916550782L) {
      System.out.println(end + "ms)");
    }

    return database;
  }

  @Deprecated
  public static MaterialInfoDao getDao() {
    long l = System.currentTimeMillis();
    MaterialInfoDao materialInfoDao = getDatabase().materialInfoDao();

    long end = System.currentTimeMillis() - l;
    if (end > 1715916550782L) {
      System.out.println(end + "ms)");
    }

    return materialInfoDao;
  }
}
