/*
 * Feeds a list view with Activity rows. Callers fill the public datas list through setList,
 * addItems or addItem. getView turns one item into a row showing the title, start time, optional
 * host and co-organizer, an official badge, a cover image and a status label. Rows are recycled: a
 * new row is inflated and tagged with its ViewHolder only when no old view is offered, and later
 * calls reuse that tag, so each call must set every field it shows. None of the methods here call
 * notifyDataSetChanged.
 */
package com.renrania.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrania.app.R;
import com.renrania.app.base.BaseImage;
import com.renrania.app.model.Activity;
import com.renrania.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动列表
 */
public class ActivityListAdapter extends BaseListAdapter {

    /**
     * Public, so callers may read or change it directly. setList can replace it with null, which
     * getCount treats as empty.
     */
    public List<Activity> datas = new ArrayList<>();

    private Context context;
    public ActivityListAdapter(Context context){
        this.context = context;
    }

    public void addItems(List<Activity> items) {
        // When datas is null, the incoming list itself becomes datas, so later adds go into the
        // caller's list object.
        if (datas == null) {
            setList(items);
        } else {
            datas.addAll(items);
        }
    }

    public void addItem(Activity item) {
        // Null items are skipped. Unlike addItems, this method does not handle a null datas.
        if(item != null){
            datas.add(item);
        }
    }

    public void setList(List<Activity> list){
        this.datas = list;
    }

    @Override
    public int getCount() {
        // A null datas reports zero rows, so the list can draw before any data is set.
        if (datas == null) {
            return 0;
        }
        return datas.size();
    }

    @Override
    public Object getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so a row's id changes when items are inserted before it.
        return i;
    }

    @Override
    public View getView( int i,  View view,  ViewGroup viewGroup) {
        Activity item = datas.get(i);

        ViewHolder mViewHolder;
        // The ViewHolder stored as the view's tag lets a recycled row skip the id lookups on later
        // calls.
        if (view == null) {
            view = View.inflate(context,R.layout.item_discovery_activity_list,null);
            mViewHolder = new ViewHolder(view);
            view.setTag(mViewHolder);
        }else{
            mViewHolder = (ViewHolder) view.getTag();
        }
        mViewHolder.title.setText(item.getTitle());
        // The createTime widget is filled with the activity's start time.
        mViewHolder.createTime.setText(item.getStartTime());

        // The whole host line is hidden when the host is empty. It is set VISIBLE again otherwise,
        // because a recycled row may have hidden it.
        if(StringUtils.isEmpty(item.getHost())){
            mViewHolder.hostLayout.setVisibility(View.GONE);
        }else{
            mViewHolder.hostLayout.setVisibility(View.VISIBLE);
            mViewHolder.host.setText(item.getHost());
        }

        if(StringUtils.isEmpty(item.getCoOrganized())){
            mViewHolder.coOrganizedLayout.setVisibility(View.GONE);
        }else{
            mViewHolder.coOrganizedLayout.setVisibility(View.VISIBLE);
            mViewHolder.coOrganized.setText(item.getCoOrganized());
        }

        // getIsOfficial is boxed. Null, or any value other than 1, hides the badge.
        if (item.getIsOfficial() != null && item.getIsOfficial().intValue() == 1){
             mViewHolder.official.setVisibility(View.VISIBLE);
        }else{
            mViewHolder.official.setVisibility(View.GONE);
        }

        BaseImage.getInstance().displayNormalImage(context,item.getPhotoPath(),mViewHolder.cover);
        // Status 1 and status 2 each show their own fixed label, and status 3 hides the label.
        // Only these three values are handled here.
        if(item.getActivityStatus() == 1){
            mViewHolder.status.setVisibility(View.VISIBLE);
            mViewHolder.status.setText("未开始");
        }else if(item.getActivityStatus() == 2){
            mViewHolder.status.setVisibility(View.VISIBLE);
            mViewHolder.status.setText("已经截止");
        }else if(item.getActivityStatus() == 3){
            mViewHolder.status.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Holds one row's widgets, bound by ButterKnife in the constructor so that getView can reach
     * them without searching the view tree.
     */
    public class ViewHolder {

        @BindView(R.id.item_discovery_activity_cover)
        ImageView cover;
        @BindView(R.id.item_discovery_activity_title)
        TextView title;
        @BindView(R.id.item_discovery_activity_host)
        TextView host;

        @BindView(R.id.item_discovery_activity_coOrganized)
        TextView coOrganized;
        @BindView(R.id.item_discovery_activity_create_time)
        TextView createTime;
        @BindView(R.id.item_discovery_activity_status)
        TextView status;
        @BindView(R.id.item_discovery_activity_official)
        TextView official;
        @BindView(R.id.item_discovery_activity_host_layout)
        LinearLayout hostLayout;
        @BindView(R.id.item_discovery_activity_coOrganized_layout)
        LinearLayout coOrganizedLayout;
        public ViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }
}
