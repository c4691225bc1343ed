/*
 * Holds Dict items, starting empty or from a tag string and growing through onlyAddAll, and draws
 * each as the name in a TextView; getView casts the inflated item_flow_tag view, so that layout's
 * root must be a TextView.
 */
package com.renrania.app.widget.tag;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renrania.app.R;
import com.renrania.app.model.Dict;

import java.util.ArrayList;
import java.util.List;

/**
 * Tags (Dict) shown by FlowTagLayout, one TextView each with the tag's name.
 */
public class TagAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<Dict> mDataList = new ArrayList<>();

    public TagAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * 用已有标签（逗号或空格分隔）初始化
     */
    public TagAdapter(Context context, String tags) {
        this(context);
        if (tags != null) {
            // Splits on runs of ASCII commas, full-width commas and whitespace, so "a, b  c" gives
            // a, b, c; a leading separator gives an empty first piece, which the check below
            // skips.
            for (String name : tags.split("[,，\\s]+")) {
                if (!name.isEmpty()) {
                    Dict dict = new Dict();
                    dict.setName(name);
                    mDataList.add(dict);
                }
            }
        }
    }

    /**
     * Appends the tags not shown yet (by name) and refreshes the layout.
     */
    public void onlyAddAll(List<Dict> datas) {
        for (Dict dict : datas) {
            // Names are compared with items already in the list, including those added earlier in
            // this call; a null name never matches, so such items are always added.
            if (!hasName(dict.getName())) {
                mDataList.add(dict);
            }
        }
        notifyDataSetChanged();
    }

    private boolean hasName(String name) {
        for (Dict dict : mDataList) {
            if (dict.getName() != null && dict.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A passed-in view is reused as is; FlowTagLayout always passes null, so in that layout
        // every call inflates a new view.
        TextView textView = (TextView) (convertView != null ? convertView : View.inflate(mContext, R.layout.item_flow_tag, null));
        textView.setText(mDataList.get(position).getName());
        return textView;
    }
}
