/*
 * Holds five ints and six Strings behind plain accessors. CREATOR rebuilds it from a Parcel,
 * reading fields in exactly the order writeToParcel wrote them. Java serialization works field by
 * field, since every field is an int or a String.
 */
package com.quaronia.finevideo.http.bean;

/** A style item of an AI effect category. */
public class AIEffectClassifyInfoItem implements android.os.Parcelable, java.io.Serializable, com.chad.library.adapter.base.entity.MultiItemEntity {
    private int templateCategory;
    private String classifyUrl;
    private String bgUrlSmall;
    private String redirectUrl;
    private String name;
    private String id;
    private int lockType;
    private String templateName;
    /**
     * getItemType, which MultiItemEntity requires, returns this field. Multi-type adapters of
     * BaseRecyclerViewAdapterHelper read it to choose an entry's layout.
     */
    private int itemType;
    private int actionType;
    /**
     * Not a constructor parameter, so it stays 0 unless a setter or a Parcel supplies it.
     */
    private int templateType;

    public AIEffectClassifyInfoItem() {
    }

    /**
     * The parameter order equals the order of the first ten writes in writeToParcel, which CREATOR
     * relies on.
     */
    public AIEffectClassifyInfoItem(int templateCategory, String classifyUrl, String bgUrlSmall, String redirectUrl, String name, String id, int lockType, String templateName, int itemType, int actionType) {
        this.templateCategory = templateCategory;
        this.classifyUrl = classifyUrl;
        this.bgUrlSmall = bgUrlSmall;
        this.redirectUrl = redirectUrl;
        this.name = name;
        this.id = id;
        this.lockType = lockType;
        this.templateName = templateName;
        this.itemType = itemType;
        this.actionType = actionType;
    }

    public int getTemplateCategory() {
        return templateCategory;
    }

    public void setTemplateCategory(int templateCategory) {
        this.templateCategory = templateCategory;
    }

    public String getClassifyUrl() {
        return classifyUrl;
    }

    public void setClassifyUrl(String classifyUrl) {
        this.classifyUrl = classifyUrl;
    }

    public String getBgUrlSmall() {
        return bgUrlSmall;
    }

    public void setBgUrlSmall(String bgUrlSmall) {
        this.bgUrlSmall = bgUrlSmall;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getLockType() {
        return lockType;
    }

    public void setLockType(int lockType) {
        this.lockType = lockType;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public int getTemplateType() {
        return templateType;
    }

    public void setTemplateType(int templateType) {
        this.templateType = templateType;
    }

    /**
     * Android finds the creator by this exact public static final name when unparcelling.
     */
    public static final android.os.Parcelable.Creator<AIEffectClassifyInfoItem> CREATOR = new android.os.Parcelable.Creator<AIEffectClassifyInfoItem>() {
        @Override
        public AIEffectClassifyInfoItem createFromParcel(android.os.Parcel in) {
            // Java evaluates arguments left to right, so the reads run in write order: int, five
            // Strings, int, String, int, int. A new field must take the same position here, in the
            // constructor and in writeToParcel.
            AIEffectClassifyInfoItem item = new AIEffectClassifyInfoItem(in.readInt(), in.readString(), in.readString(), in.readString(),
                    in.readString(), in.readString(), in.readInt(), in.readString(), in.readInt(), in.readInt());
            // Read last because it is written last and the constructor does not take it.
            item.templateType = in.readInt();
            return item;
        }

        @Override
        public AIEffectClassifyInfoItem[] newArray(int size) {
            return new AIEffectClassifyInfoItem[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel out, int flags) {
        out.writeInt(templateCategory);
        out.writeString(classifyUrl);
        out.writeString(bgUrlSmall);
        out.writeString(redirectUrl);
        out.writeString(name);
        out.writeString(id);
        out.writeInt(lockType);
        out.writeString(templateName);
        out.writeInt(itemType);
        out.writeInt(actionType);
        out.writeInt(templateType);
    }
}
