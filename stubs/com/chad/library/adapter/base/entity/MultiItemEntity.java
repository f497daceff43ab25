// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library): only the members this app calls.
package com.chad.library.adapter.base.entity;

/** 多布局条目：getItemType 决定用哪个布局。 */
public interface MultiItemEntity {
    int getItemType();
}
