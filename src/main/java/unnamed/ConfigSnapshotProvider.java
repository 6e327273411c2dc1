/*
 * Copies the fields of a wrapped ConfigSettings into a new ConfigSnapshot each time a snapshot is
 * asked for, and answers time checks from the settings' schedule through ScheduleUtils. The
 * settings field is public and mutable, so each call reflects whatever settings object it holds at
 * that moment.
 */
package unnamed;

/**
 * 配置快照提供者
 * 用于获取配置的快照数据，并对其属性字段进行封装
 */
public class ConfigSnapshotProvider implements SnapshotSource {
    public ConfigSettings settings;

    /**
     * 构造函数
     * @param settings 配置对象
     */
    public ConfigSnapshotProvider(ConfigSettings settings) {
        this.settings = settings;
    }

    @Override
    public ConfigSnapshot createSnapshot() {
        // A fresh snapshot is built on every call. It is filled from seven getters, so later edits
        // to the snapshot do not touch the settings object.
        ConfigSnapshot snapshot = new ConfigSnapshot();
        snapshot.setId(this.settings.getId());
        snapshot.setType(this.settings.getType());
        snapshot.setSchedule(this.settings.getSchedule());
        snapshot.setVersion(this.settings.getVersion());
        snapshot.setPriority(this.settings.getPriority());
        snapshot.setContent(this.settings.getContent());
        snapshot.setExtra(this.settings.getExtra());
        return snapshot;
    }

    @Override
    public boolean checkTime(long timestamp1, long timestamp2) {
        // Delegates directly to ScheduleUtils.isInRange with the stored schedule; a null settings
        // field makes this throw.
        return ScheduleUtils.isInRange(this.settings.getSchedule(), timestamp1, timestamp2);
    }
}
