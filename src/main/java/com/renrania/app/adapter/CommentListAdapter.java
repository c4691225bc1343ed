/*
 * Builds comment rows for a ListView and forwards taps on them to a single
 * InnerItemOnclickListener. getView fills a recycled or newly inflated item_comment row. It
 * registers this adapter as the click listener on the whole row, the like button and the avatar,
 * and as the long-click listener on the whole row. It tags each of these views with the row
 * position under R.id.imagePosition, so a tapped view can be mapped back to a comment in datas.
 * The showReply flag, chosen at construction, switches between showing the quoted reply block and
 * showing a reply-count link. The two-argument notifyDataSetChanged redraws one visible row in
 * place instead of the whole list.
 */
package com.renrania.app.adapter;

import android.content.Context;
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
import com.renrania.app.model.Comment;
import com.renrania.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentListAdapter extends BaseListAdapter implements View.OnClickListener, View.OnLongClickListener {

    public List<Comment> datas;

    /**
     * Set only in the constructor, so every row of one adapter takes the same reply branch in
     * getView.
     */
    private boolean showReply = false;

    private Context context;

    private InnerItemOnclickListener mListener;

    public CommentListAdapter(Context context, boolean showReply) {
        this.context = context;
        this.showReply = showReply;
    }

    /**
     * When no list is held yet, the caller's list object becomes the backing list, and later
     * appends also grow that same list.
     */
    public void addItems(List<Comment> list) {
        if (datas == null){
            setList(list);
        }else{
            datas.addAll(list);
        }
    }

    /**
     * intValue selects List.remove(int), which removes by index. Passing the Integer itself would
     * pick remove(Object) and search for an equal element instead. A null or out-of-range position
     * removes nothing, but the list is still refreshed.
     */
    public void removeComment(Integer position){
        if (datas != null && position != null && position >= 0 && position < datas.size()) {
            datas.remove(position.intValue());
        }
        notifyDataSetChanged();
    }

    /**
     * Swaps in a new empty list. The rows on screen change only at the next notifyDataSetChanged.
     */
    public void clear(){
        datas = new ArrayList<>();
    }

    public void setList(List<Comment> list) {
        datas = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows nothing before the first setList or
        // addItems.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int postion) {
        return postion;
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive before a listener is set are dropped. The clicked view carries its
        // row position under R.id.imagePosition.
        if (mListener != null) {
            mListener.itemClick(v);
        }
    }

    @Override
    public boolean onLongClick(View v) {

        if (mListener != null) {
            mListener.itemLongClick(v);
        }
        // Returning false reports the long press as not consumed.
        return false;
    }

    /**
     * 条目内部控件点击事件
     *
     * @param listener
     */
    public void setOnInnerItemOnClickListener(InnerItemOnclickListener listener){
        this.mListener = listener;
    }

    /**
     * 通过position更新对应位置的数据
     * @param listView 要更新的listView
     * @param position 对应位置
     */
    public void notifyDataSetChanged(android.widget.ListView listView, int position){
        //获取当前可以查看的item位置
        int firstPosition = listView.getFirstVisiblePosition();
        int lastPosition =listView.getLastVisiblePosition();

        //在看见范围内才更新，不可见的滑动后自动会调用getView方法更新
        if(position>=firstPosition && position <=lastPosition){
            //获取指定位置的view
            View view =listView.getChildAt(position-firstPosition);
            // getChildAt counts only the attached children, so the adapter position is shifted by
            // the first visible one. For example, with rows 10 to 15 on screen, position 12 maps
            // to child 2. Passing that child as itemView makes getView reuse its holder and
            // rewrite the row in place.
            getView(position,view,listView);

        }
    }

    @Override
    public View getView(int position, View itemView, ViewGroup parent) {
        Comment comment = datas.get(position);
        ViewHolder holder ;
        if (itemView == null) {
            itemView = View.inflate(context, R.layout.item_comment, null);

            holder = new ViewHolder(itemView);

            itemView.setTag(holder);
        } else {
            holder = (ViewHolder) itemView.getTag();
        }

        // Each branch sets the visibility of both replyLayout and replyCount, because a recycled
        // row may still carry either state. With showReply, the quoted reply shows only when the
        // comment has reply text. Without it, the count link shows instead: a reply count of 3
        // gives 共3条回复>.
        if (showReply){

            if(StringUtils.isEmpty(comment.getReplyContent())){
                holder.replyLayout.setVisibility(View.GONE);
            }else{
                holder.replyLayout.setVisibility(View.VISIBLE);
            }

            holder.replyCount.setVisibility(View.GONE);
        }else{
            holder.replyLayout.setVisibility(View.GONE);
            holder.replyCount.setText("共"+comment.getReplyCount()+"条回复>");
            holder.replyCount.setVisibility(View.VISIBLE);
        }

        // Both like states set an icon, so a recycled row never keeps the previous comment's like
        // state.
        if (comment.isLike()){
            holder.likeFlag.setImageResource(R.mipmap.xin_pinglun1);
        }else{
            holder.likeFlag.setImageResource(R.mipmap.xin_pinglun0);
        }

        holder.content.setText(comment.getContent());
        holder.userName.setText(comment.getUserName());
        holder.createTime.setText(comment.getCreateTime());
        // Converting to a String keeps setText off the int overload, which treats its argument as
        // a resource id.
        holder.likeCount.setText(comment.getLikeCount()+"");
        BaseImage.getInstance().displayNormalImage(context, comment.getHeadPhoto(), holder.headPhoto);
        holder.replyUsername.setText(comment.getReplyUserName());
        holder.replyContent.setText(comment.getReplyContent() );
        // Listeners and position tags are reset on every bind, since a recycled row's views still
        // carry the position of the comment they showed before.
        holder.allLayout.setOnClickListener(this);
        holder.allLayout.setOnLongClickListener(this);
        holder.allLayout.setTag(R.id.imagePosition,position);
        holder.likeBtn.setOnClickListener(this);
        holder.likeBtn.setTag(R.id.imagePosition, position);
        holder.headPhoto.setOnClickListener(this);
        holder.headPhoto.setTag(R.id.imagePosition, position);
        return itemView;
    }

    public class ViewHolder {

        @BindView(R.id.item_comment_head_photo)
        ImageView headPhoto;

        @BindView(R.id.item_comment_user_name)
        TextView userName;

        @BindView(R.id.item_comment_create_time)
        TextView createTime;

        @BindView(R.id.item_comment_like_count)
        TextView likeCount;

        @BindView(R.id.item_comment_like_flag)
        ImageView likeFlag;

        @BindView(R.id.item_comment_content)
        TextView content;

        @BindView(R.id.item_comment_reply_user_name)
        TextView replyUsername;

        @BindView(R.id.item_comment_reply_count)
        TextView replyCount;

        @BindView(R.id.item_comment_reply_content)
        TextView replyContent;

        @BindView(R.id.item_comment_reply_ly)
        LinearLayout replyLayout;

        @BindView(R.id.item_comment_like_btn)
        LinearLayout likeBtn;

        @BindView(R.id.item_comment_all_layout)
        LinearLayout allLayout;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
