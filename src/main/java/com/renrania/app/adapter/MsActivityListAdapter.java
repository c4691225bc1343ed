/*
 * Shows activity messages in a ListView; each row has a cover image, content text and a
 * read-status label. The data list is null until setList or addItems fills it, and getCount treats
 * null as an empty list. clear installs a new empty list and resets the base class page number to
 * 1. getView inflates a new row or reuses a recycled one through the holder in its tag, and
 * notifyDataSetChanged(ListView, int) rebinds one visible row in place.
 */
package com.renrania.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrania.app.R;
import com.renrania.app.base.BaseImage;
import com.renrania.app.model.Message;

import java.util.ArrayList;
import java.util.List;

public class MsActivityListAdapter extends BaseListAdapter {


    private Context context;

    /**
     * This stays null until it is first filled. getItem and getView assume a list is present,
     * which holds whenever getCount has returned a nonzero size.
     */
    public List<Message> datas;

    public MsActivityListAdapter(Context context) {
        this.context = context;
    }

    /**
     * The parameter shadows the field, hence this.datas. The first call keeps the caller's list,
     * and later calls append into it.
     */
    public void addItems(List<Message> datas) {
        if (this.datas == null) {
            setList(datas);
        } else {
            this.datas.addAll(datas);
        }
    }

    public void setList(List<Message> datas) {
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

    public void clear() {
        datas = new ArrayList<>();
        setPageNo(1);
    }

    // Rebinds a single row, but only when it is currently on screen
    public void notifyDataSetChanged(ListView lv, int index) {
        int first = lv.getFirstVisiblePosition();
        int last = lv.getLastVisiblePosition();
        if (index < first || index > last) {
            return;
        } else {
            // index - first turns an adapter position into a child index: position 10 with the
            // first visible row at 8 is child 2.
            this.getView(index, lv.getChildAt(index - first), lv);
        }
    }

    public class ViewHolder {

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @BindView(R.id.ms_activity_cover)
        ImageView cover;

        @BindView(R.id.ms_activity_content)
        TextView content;

        @BindView(R.id.ms_activity_read_status)
        TextView readStatus;


    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final Message item = datas.get(position);
        ViewHolder holder;
        if (view == null) {
            view = View.inflate(context, R.layout.item_ms_activity_list, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.content.setText(item.getContent());

        BaseImage.getInstance().displayNormalImage(context, item.getActivityPhotoPath(), holder.cover);

        // Read status 1 hides the label while keeping its space; any other value shows it.
        if (item.getReadStatus() == 1) {
            holder.readStatus.setVisibility(View.INVISIBLE);
        } else {
            holder.readStatus.setVisibility(View.VISIBLE);
        }
        return view;
    }
}
