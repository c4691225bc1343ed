/*
 * Event payload holding only a tab index, which is zero until setIndex is called.
 */
package com.renrania.app.event;

/**
 * 主页切换/刷新 tab 的事件
 */
public class FragmentSelectEvent {
    private int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
