package com.renvobex.a31monitorapp.listener;

import com.renvobex.entity.ui.ItemMenuTypeEnum;

/**
 * A row's menu button pressed: the menu, the device number and the record id it acts on.
 */
public interface OnItemMenuClickListener {
    void onItemClick(ItemMenuTypeEnum menuType, String deviceInfo, String rid);
}
