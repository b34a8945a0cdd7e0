package com.renvobex.a31monitorapp.listener;

import com.renvobex.entity.ui.ItemMenuTypeEnum;

/**
 * A row long pressed: the menu, the device number and the row's position.
 */
public interface OnItemMenuLongClickListener {
    void onItemLongClick(ItemMenuTypeEnum menuType, String deviceInfo, int position);
}
