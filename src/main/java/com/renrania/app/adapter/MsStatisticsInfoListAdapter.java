/*
 * Feeds a list view with StatisticsInfo rows, each showing an avatar, a name, a content line and a
 * creation time. The integer type given at construction decides how name and content are filled
 * for every row. datas holds the rows: addItems grows it, and setList or clear replaces it. Row
 * views are recycled by keeping a ViewHolder in each view's tag.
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
import com.renrania.app.model.StatisticsInfo;

import java.util.ArrayList;
import java.util.List;

public class MsStatisticsInfoListAdapter extends BaseListAdapter {

    public List<StatisticsInfo> datas = new ArrayList<>();

    /**
     * Compared against 1, 2 and 3 in getView, where it is unboxed, so it must not be null once
     * rows are drawn.
     */
    private Integer type;

    private Context context;

    public MsStatisticsInfoListAdapter(Context context, Integer type) {
        this.context = context;
        this.type = type;
    }

    /**
     * Appends a page to the current rows; when datas is null, the given list object itself becomes
     * the backing list.
     */
    public void addItems(List<StatisticsInfo> items) {
        if (datas == null) {
            this.setList(items);
        }else {
            this.datas.addAll(items);
        }

    }

    /**
     * Replaces the rows with an empty list and resets the inherited page number to 1.
     */
    public void clear () {
        this.datas = new ArrayList<>();
        super.setPageNo(1);
    }

    public void setList(List<StatisticsInfo> list) {
        datas = list;
    }

    public int getCount() {
        if (datas == null) {
            return 0;
        }
        return datas.size();
    }

    public StatisticsInfo getItem(int item_position) {
        return datas.get(item_position);
    }

    /**
     * The id is simply the row position.
     */
    public long getItemId(int item_position) {
        return item_position;
    }


    public View getView(int item_position, View convertView, ViewGroup viewGroup) {
        StatisticsInfo info = datas.get(item_position);
        ViewHolder viewHolder = null;
        // A new row view is inflated only when the list has none to reuse. Its holder is stored in
        // the tag so that a recycled view hands back the same holder in the else branch.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_ms_like_list,
                    null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //点赞
        if (type == 1) {
            viewHolder.userName.setText(info.getCreateUserName());
            viewHolder.userName.setVisibility(View.VISIBLE);
            viewHolder.content.setText("...赞过");
        } else if (type == 2) {
            viewHolder.userName.setVisibility(View.GONE);
            viewHolder.content.setVisibility(View.GONE);
        }else if (type == 3) {//评论
            viewHolder.userName.setText(info.getCreateUserName());
            viewHolder.userName.setVisibility(View.VISIBLE);
            viewHolder.content.setText("的评论:" + info.getContent());
        } else {//其它
            viewHolder.userName.setVisibility(View.GONE);
            viewHolder.content.setText(info.getContent());
        }

        // Time and avatar are set for every type.
        viewHolder.createTime.setText(info.getCreateTime());
        BaseImage.getInstance().displayNormalImage(context, info.getPhotoPath(), viewHolder.headPhoto);
        return convertView;
    }

    public class ViewHolder {
        @BindView(R.id.item_ms_like_head_photo)
        ImageView headPhoto;
        @BindView(R.id.item_ms_like_user_name)
        TextView userName;
        @BindView(R.id.item_ms_like_content)
        TextView content;
        @BindView(R.id.item_ms_like_create_time)
        TextView createTime;


        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
