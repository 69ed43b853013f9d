/*
 * Callback for an action on a list item, given the item's position and its data.
 */
package com.bridenix.mangovote.mine;

/**
 * 列表项操作监听器
 */
public interface ActionListener {
	void onItemAction(int position, Object object);
}
