/*
 * Shows users in a ListView, either as a follow list or as a fan list depending on isFollow, with
 * a follow button whose text and colors reflect the relation. The avatar, the user-info area and
 * the follow button all report taps to this adapter's onClick, which forwards the view to the
 * InnerItemOnclickListener. Each of those views carries its row position under the
 * R.id.imagePosition tag key. isShowOperation hides the follow button and skips wiring its click,
 * while datas changes through addItems, clear, setList and removeItem.
 */
package com.renrania.app.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrania.app.R;
import com.renrania.app.base.BaseImage;
import com.renrania.app.event.InnerItemOnclickListener;
import com.renrania.app.model.Follow;

import java.util.ArrayList;
import java.util.List;

public class MsFollowListAdapter extends BaseListAdapter implements View.OnClickListener {

    private Context context;

    public List<Follow> datas = new ArrayList<>();

    /**
     * When true, each row is treated as already followed and the button text depends on whether
     * the user follows back. When false, the button depends on whether this side follows the user.
     */
    boolean isFollow = true;

    /**
     * When false, the follow button is hidden and no click handler is attached to it.
     */
    boolean isShowOperation = true;

    public MsFollowListAdapter(Context context, boolean isFollow, boolean isShowOperation) {
        this.isFollow = isFollow;
        this.isShowOperation = isShowOperation;
        this.context = context;
    }

    /**
     * datas starts as an empty list, so this normally appends; it adopts the list only after
     * setList(null).
     */
    public void addItems(List<Follow> list) {
        if (datas == null) {
            setList(list);
        } else {
            datas.addAll(list);
        }
    }


    private InnerItemOnclickListener mListener;

    public void setOnInnerItemOnClickListener(InnerItemOnclickListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            mListener.itemClick(v);
        }
    }

    public void clear() {
        datas = new ArrayList<>();
        // This only replaces the data and resets the base class page number to 1; the list view is
        // not notified here.
        setPageNo(1);
    }

    public void setList(List<Follow> datas) {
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

    // Rebinds a single row, but only when it is currently on screen
    public void notifyDataSetChanged(ListView lv, int index) {
        int first = lv.getFirstVisiblePosition();
        int last = lv.getLastVisiblePosition();
        if (index < first || index > last) {
            return;
        } else {
            // Redraws the row in place: with the first visible row at 3, index 5 reuses child 2.
            this.getView(index, lv.getChildAt(index - first), lv);
        }
    }

    @Override
    public Follow getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Removes the item by position, then notifies the ListView so it recounts and rebinds, which
     * also renumbers the position tags of later rows.
     */
    public void removeItem(int position) {
        datas.remove(position);
        notifyDataSetChanged();
    }

    public class ViewHolder {

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @BindView(R.id.ms_follow_head_photo)
        ImageView headPhoto;

        @BindView(R.id.ms_follow_user_name)
        TextView userName;

        @BindView(R.id.ms_follow_fans_count)
        TextView fansCount;

        @BindView(R.id.ms_follow_btn)
        TextView followBtn;

        @BindView(R.id.ms_follow_user_info)
        LinearLayout userInfo;


    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final Follow item = datas.get(position);
        ViewHolder holder;
        if (view == null) {
            view = View.inflate(context, R.layout.item_ms_follow_list, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.userName.setText(item.getUserName());
        holder.fansCount.setText("粉丝 " + item.getFansCount());
        BaseImage.getInstance().displayNormalImage(context, item.getHeadPhoto(), holder.headPhoto);
        // A keyed tag carries the position, so the listener can read it back from whichever view
        // was tapped.
        holder.headPhoto.setTag(R.id.imagePosition, position);
        holder.headPhoto.setOnClickListener(this);
        // In follow mode the text is "mutual" when item.isFans() is true and "followed" otherwise;
        // both use photo_info_bg text on a btn_bg background.
        if (isFollow) {
            if (item.isFans()) {
                holder.followBtn.setText("互相关注");
            } else {
                holder.followBtn.setText("已关注");
            }
            holder.followBtn.setTextColor(ContextCompat.getColor(context, R.color.photo_info_bg));
            holder.followBtn.setBackgroundColor(ContextCompat.getColor(context, R.color.btn_bg));
        } else {
            // In fan mode, a user who is already followed gets "mutual" in the followed style;
            // otherwise the row gets a white-on-red "follow" button.
            if (item.isFollow()) {
                holder.followBtn.setText("互相关注");
                holder.followBtn.setTextColor(ContextCompat.getColor(context, R.color.photo_info_bg));
                holder.followBtn.setBackgroundColor(ContextCompat.getColor(context, R.color.btn_bg));
            } else {
                holder.followBtn.setText("关注");
                holder.followBtn.setTextColor(ContextCompat.getColor(context, R.color.white));
                holder.followBtn.setBackgroundColor(ContextCompat.getColor(context, R.color.red));
            }
        }

        // Rows are recycled, so visibility is set in both branches; this keeps a reused row from
        // carrying the other mode's state.
        if(isShowOperation) {
            holder.followBtn.setTag(R.id.imagePosition, position);
            holder.followBtn.setOnClickListener(this);
            holder.followBtn.setVisibility(View.VISIBLE);
        } else {
            holder.followBtn.setVisibility(View.GONE);
        }
        // The whole user-info area also reports taps, tagged with the same position.
        holder.userInfo.setTag(R.id.imagePosition, position);
        holder.userInfo.setOnClickListener(this);
        return view;
    }


    public boolean isFollow() {
        return isFollow;
    }

    /**
     * This only changes the flag; rows show the new mode when getView next rebinds them.
     */
    public void setFollow(boolean follow) {
        isFollow = follow;
    }
}
