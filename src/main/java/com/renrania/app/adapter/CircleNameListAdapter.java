/*
 * ListView adapter over a public list of Circle items that shows each circle's name and cover. It
 * gets its paging counters from BaseListAdapter. getView reuses recycled rows, storing a
 * ViewHolder in the row's tag so views are looked up only when a row is first inflated.
 */
package com.renrania.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrania.app.R;
import com.renrania.app.base.BaseImage;
import com.renrania.app.model.Circle;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's circles by cover and name (forward target list).
 */
public class CircleNameListAdapter extends BaseListAdapter {

    public List<Circle> datas = new ArrayList<>();

    private Context context;

    public CircleNameListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends without calling notifyDataSetChanged, so the list only redraws after the caller
     * notifies. A null list is ignored.
     */
    public void addItems(List<Circle> list) {
        if (list != null) {
            datas.addAll(list);
        }
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View itemView, ViewGroup parent) {
        ViewHolder holder;
        if (itemView == null) {
            // With a null parent, the layout params on the row layout's root are not applied.
            itemView = View.inflate(context, R.layout.item_circle_name_list, null);
            holder = new ViewHolder(itemView);
            itemView.setTag(holder);
        } else {
            holder = (ViewHolder) itemView.getTag();
        }
        Circle circle = datas.get(position);
        holder.name.setText(circle.getCircleName());
        BaseImage.getInstance().displayNormalImage(context, circle.getCircleImg(), holder.cover);
        return itemView;
    }

    /**
     * A row's name and cover views, looked up once when the row is inflated.
     */
    static class ViewHolder {
        TextView name;
        ImageView cover;

        ViewHolder(View view) {
            this.name = view.findViewById(R.id.item_circle_name_list_name);
            this.cover = view.findViewById(R.id.item_circle_name_list_cover);
        }
    }
}
