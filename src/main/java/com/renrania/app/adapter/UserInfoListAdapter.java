/*
 * Binds a list of UserInfo records to card rows in a ListView, in one of two modes. The default
 * mode is a discovery list with a week-star badge; when isCircleList is set, it shows circle
 * members labelled by role. Rows are recycled through a ViewHolder stored in each view's tag, and
 * getView rebinds every shown field on each call. Clicks on a card or its follow button come back
 * to onClick, which forwards the view to the InnerItemOnclickListener; the view's tag holds the
 * row position.
 */
package com.renrania.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrania.app.R;
import com.renrania.app.base.BaseImage;
import com.renrania.app.event.InnerItemOnclickListener;
import com.renrania.app.model.UserInfo;
import com.renrania.app.utils.SpUtils;

import java.util.List;

public class UserInfoListAdapter extends BaseListAdapter implements View.OnClickListener {

    /**
     * Null until setList or addItems runs. getCount treats null as an empty list, but getItem and
     * getView index it directly, so they need it set.
     */
    public List<UserInfo> datas;
    private Context context;
    public boolean isCircleList = false;

    public UserInfoListAdapter(Context context) {
        this.context = context;
    }

    public UserInfoListAdapter(Context context, boolean isCircleList) {
        this.context = context;
        this.isCircleList = isCircleList;
    }

    /**
     * The first batch becomes the list itself, so the caller's list object is shared and later
     * batches are appended into it.
     */
    public void addItems(List<UserInfo> items) {
        if(datas == null){
            setList(items);
        }else{
            datas.addAll(items);
        }
    }

    /**
     * Rebinds one row in place instead of refreshing the whole list. Rows off screen are skipped
     * and pick up new data the next time getView runs for them. Child indexes count from the first
     * visible row: with rows 10 to 15 on screen, position 12 maps to child 2.
     */
    public void notifyDataSetChanged(ListView mListView, int position) {
        int visibleFirstPosi = mListView.getFirstVisiblePosition();
        int visibleLastPosi = mListView.getLastVisiblePosition();
        if (position >= visibleFirstPosi && position <= visibleLastPosi) {
            View view = mListView.getChildAt(position - visibleFirstPosi);
            getView(position, view, mListView);
        }
    }

    public void setList(List<UserInfo> list) {
        this.datas = list;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onClick(View view) {
        if (mListener != null) {
            mListener.itemClick(view);
        }
    }

    /**
     * Optional; while it is null, clicks are ignored.
     */
    private InnerItemOnclickListener mListener;

    public void setOnInnerItemOnClickListener(InnerItemOnclickListener listener) {
        this.mListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        UserInfo user = datas.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_discovery_cameraman_list, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.userName.setText(user.getUserName());
        viewHolder.opusCount.setText(user.getOpusCount() + "个作品");
        // Circle mode uses the star badge for the role: 创建人 (creator) for the owner and 管理员
        // (admin) for an admin, and it hides the badge for other members.
        if (isCircleList) {
            if (user.getCircleRoleType() == UserInfo.ROLE_TYPE_OWNER) {
                viewHolder.star.setVisibility(View.VISIBLE);
                viewHolder.star.setText("创建人");
            } else if (user.getCircleRoleType() == UserInfo.ROLE_TYPE_ADMIN) {
                viewHolder.star.setVisibility(View.VISIBLE);
                viewHolder.star.setText("管理员");
            } else {
                viewHolder.star.setVisibility(View.GONE);
            }
        }else{
            // Outside circle mode, the badge only toggles visibility for week stars; its text is
            // not set here.
            if(user.isWeekStar()){
                viewHolder.star.setVisibility(View.VISIBLE);
            }else{
                viewHolder.star.setVisibility(View.GONE);
            }
        }

        BaseImage.getInstance().displayNormalImage(context, user.getHeadPhoto(), viewHolder.headPhoto);
        BaseImage.getInstance().displayNormalImage(context, user.getBgPhoto(), viewHolder.bg);
        // The card and the follow button both carry the row position as their tag, so the listener
        // can tell which row was clicked. Listeners are set again on every bind because views are
        // reused.
        viewHolder.card.setTag(position);
        viewHolder.card.setOnClickListener(this);
        // The follow button is hidden when the user is already followed or is the signed-in user.
        // The ids are compared as strings: a stored userId of "42" matches an id of 42 through
        // "42".
        String myUserId = SpUtils.get(context, "userId", "").toString();
        if (user.isFollow() || myUserId.equals(user.getId() + "")) {
            viewHolder.follow.setVisibility(View.GONE);
        } else {
            viewHolder.follow.setVisibility(View.VISIBLE);
            viewHolder.follow.setText("+关注TA");
            viewHolder.follow.setTag(position);
            viewHolder.follow.setTextColor(Color.parseColor("#de5152"));
            viewHolder.follow.setOnClickListener(this);
        }

        return convertView;
    }

    public class ViewHolder {

        @BindView(R.id.item_discovery_cameraman_bg)
        ImageView bg;
        @BindView(R.id.item_discovery_cameraman_head_photo)
        ImageView headPhoto;
        @BindView(R.id.item_discovery_cameraman_user_name)
        TextView userName;
        @BindView(R.id.item_discovery_cameraman_follow)
        TextView follow;
        @BindView(R.id.item_discovery_cameraman_opus_count)
        TextView opusCount;
        @BindView(R.id.item_discovery_cameraman_star)
        TextView star;
        @BindView(R.id.item_discovery_cameraman_card)
        CardView card;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
