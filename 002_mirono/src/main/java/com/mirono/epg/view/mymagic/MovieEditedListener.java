/*
 * Callbacks for the movie edit mode: clear or delete the given films, enter editing, or cancel.
 */
package com.mirono.epg.view.mymagic;

import com.mirono.epg.corelib.model.movies.Film;

import java.util.List;

/**
 * 影视编辑模式的操作监听器
 *
 */
public interface MovieEditedListener {
	void onClear(List<? extends Film> films);// 清空

	void onDelete(List<? extends Film> films);// 删除

	void onEdited();// 编辑

	void onCancel();// 取消
}
