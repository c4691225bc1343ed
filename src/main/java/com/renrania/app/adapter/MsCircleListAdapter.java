/*
 * Serves a ListView of circles: it holds a list of Circle items, reports how many there are and
 * returns each one by position. getView inflates the circle row layout, or reuses a recycled row
 * with the holder from its tag. It then returns the row without setting any fields from the item,
 * and the holder declares no bound views.
 */
package com.renrania.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.renrania.app.R;
import com.renrania.app.model.Circle;

import java.util.List;

public class MsCircleListAdapter extends BaseListAdapter {


    private Context context;

    public List<Circle> datas;

    public MsCircleListAdapter(Context context) {
        this.context = context;

    }

    /**
     * The first call adopts the list passed in, and later calls append to that same list.
     */
    public void addItems(List<Circle> datas) {
        if (this.datas == null) {
            setList(datas);
        } else {
            this.datas.addAll(datas);
        }
    }

    public void setList(List<Circle> datas) {
        this.datas = datas;
    }

    @Override
    public int getCount() {
        if (datas == null) {
            return 0;
        } else {
            return datas.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder {

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final Circle item = datas.get(position);
        ViewHolder holder;
        // Inflation happens only for a new row; recycled rows keep their holder in the tag.
        if (view == null) {
            view = View.inflate(context, R.layout.item_ms_circle_list, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        return view;
    }
}
