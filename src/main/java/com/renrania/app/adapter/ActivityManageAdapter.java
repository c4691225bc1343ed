/*
 * Lists activities with a title, a cover and two buttons per row, stop and edit. getView tags each
 * button with its row position and registers the adapter itself as the click handler. onClick
 * forwards the clicked button to the listener given to setOnInnerItemOnClickListener, which can
 * read the tag to find the row. The data list is changed through setList, addItems, addItem and
 * clear, and none of these call notifyDataSetChanged.
 */
package com.renrania.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrania.app.R;
import com.renrania.app.base.BaseImage;
import com.renrania.app.event.InnerItemOnclickListener;
import com.renrania.app.model.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityManageAdapter extends BaseListAdapter implements View.OnClickListener {

    /**
     * Public, so callers may read or change it directly. setList may make it null, which getCount
     * treats as zero rows.
     */
    public List<Activity> datas = new ArrayList<>();

    /**
     * Receives stop and edit clicks. While it is unset, onClick drops them.
     */
    private InnerItemOnclickListener mListener;

    private Context context;
    public ActivityManageAdapter(Context context){
        this.context = context;
    }

    public void addItems(List<Activity> items) {
        // If setList left datas null, the given list itself becomes datas instead of being copied
        // into.
        if (datas == null) {
            setList(items);
        } else {
            datas.addAll(items);
        }
    }

    public void clear() {
        // Replaces the list rather than emptying it, so a list passed earlier to setList keeps its
        // contents.
        this.datas = new ArrayList<>();
    }

    public void addItem(Activity item) {
        if(item != null){
            datas.add(item);
        }
    }

    public void setList(List<Activity> list){
        this.datas = list;
    }

    public void setOnInnerItemOnClickListener(InnerItemOnclickListener listener){
        this.mListener = listener;
    }

    @Override
    public void onClick(View view) {
        if (mListener != null){
            mListener.itemClick(view);
        }
    }

    @Override
    public int getCount() {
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
        return i;
    }

    @Override
    public View getView( int i,  View view,  ViewGroup viewGroup) {
        Activity item = datas.get(i);

        ViewHolder mViewHolder;
        if (view == null) {
            view = View.inflate(context,R.layout.item_activity_manage,null);
            mViewHolder = new ViewHolder(view);
            view.setTag(mViewHolder);
        }else{
            mViewHolder = (ViewHolder) view.getTag();
        }
        mViewHolder.title.setText(item.getTitle());

        BaseImage.getInstance().displayNormalImage(context,item.getPhotoPath(),mViewHolder.cover);
        // The position tags are rewritten on every call because a recycled row may have carried
        // another position. The listener can read each tag back as an Integer.
        mViewHolder.stopBtn.setTag(i);
        mViewHolder.stopBtn.setOnClickListener(this);
        mViewHolder.editBtn.setTag(i);
        mViewHolder.editBtn.setOnClickListener(this);


        return view;
    }

    /**
     * Holds one row's widgets, bound by ButterKnife when the row is first inflated.
     */
    public class ViewHolder {

        @BindView(R.id.item_activity_manage_cover)
        ImageView cover;
        @BindView(R.id.item_activity_manage_title)
        TextView title;
        @BindView(R.id.item_activity_manage_official)
        TextView official;
        @BindView(R.id.item_activity_manage_stop_btn)
        TextView stopBtn;
        @BindView(R.id.item_activity_manage_edit_btn)
        TextView editBtn;

        public ViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }
}
