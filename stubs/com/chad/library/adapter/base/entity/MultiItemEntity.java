package com.chad.library.adapter.base.entity;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.9's MultiItemEntity (not served here): an item
 * that names its view type for BaseMultiItemQuickAdapter.
 */
public interface MultiItemEntity {
    int getItemType();
}
