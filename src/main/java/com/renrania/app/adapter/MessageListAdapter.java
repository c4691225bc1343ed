/*
 * Lists system messages in a ListView; each row shows the content, the creation time and an unread
 * marker. datas starts as an empty list and grows through addItems. clear swaps in a fresh list
 * and resets the base class page number to 1, so paging can start over. getView reuses recycled
 * rows through the holder in each row's tag, and notifyDataSetChanged(ListView, int) redraws one
 * visible row after its item changes.
 */
package com.renrania.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrania.app.R;
import com.renrania.app.model.Message;

import java.util.ArrayList;
import java.util.List;

public class MessageListAdapter extends BaseListAdapter {

    public List<Message> datas = new ArrayList<>();

    private Context context;

    public MessageListAdapter(Context context) {
        this.context = context;
    }

    /**
     * datas is non-null from construction on, so this appends unless setList was given null.
     */
    public void addItems(List<Message> list) {
        if (datas == null) {
            setList(list);
        } else {
            datas.addAll(list);
        }
    }

    public void clear() {
        datas = new ArrayList<>();
        // This only replaces the data and the page number; it does not notify the list view
        // itself.
        setPageNo(1);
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

    // Rebinds a single row, but only when it is currently on screen
    public void notifyDataSetChanged(ListView lv, int index) {
        int first = lv.getFirstVisiblePosition();
        int last = lv.getLastVisiblePosition();
        if (index < first || index > last) {
            return;
        } else {
            // Rows outside the visible range are skipped; they get fresh data from getView when
            // they scroll into view.
            this.getView(index, lv.getChildAt(index - first), lv);
        }
    }


    public class ViewHolder {

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @BindView(R.id.ms_sys_weidu)
        LinearLayout unReadFlag;

        @BindView(R.id.item_ms_sys_contnet)
        TextView content;

        @BindView(R.id.item_ms_sys_create_time)
        TextView createTime;
    }


    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final Message item = datas.get(position);
        ViewHolder holder;
        if (view == null) {
            view = View.inflate(context, R.layout.item_message_sys_list, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.content.setText(item.getContent());
        holder.createTime.setText(item.getCreateTime());
        // Read status 1 hides the marker with INVISIBLE, which keeps its space so the row layout
        // does not shift; any other value shows the marker.
        if (item.getReadStatus() == 1) {
            holder.unReadFlag.setVisibility(View.INVISIBLE);
        } else {
            holder.unReadFlag.setVisibility(View.VISIBLE);
        }
        return view;
    }
}
