/*
 * Lists circle members with their role and an action button for managing admin rights. getView
 * reuses row views through a ViewHolder kept in the view tag and rebinds name, photo, role label
 * and button each time. Presses on the button reach onClick, which hands the view to the
 * InnerItemOnclickListener; the button's tag holds the row position.
 */
package com.renrania.app.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrania.app.R;
import com.renrania.app.base.BaseImage;
import com.renrania.app.event.InnerItemOnclickListener;
import com.renrania.app.model.UserInfo;

import java.util.List;

public class UserInfoManageAdapter extends BaseListAdapter implements View.OnClickListener {

    /**
     * Null until the first setList or addItems. getCount returns 0 then, while getItem and getView
     * need it set.
     */
    public List<UserInfo> datas;
    private Context context;

    public UserInfoManageAdapter(Context context) {
        this.context = context;
    }

    /**
     * The first batch is kept as the list itself; later batches are appended into that same
     * object.
     */
    public void addItems(List<UserInfo> items) {
        if (datas == null) {
            setList(items);
        } else {
            datas.addAll(items);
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

    private InnerItemOnclickListener mListener;

    public void setOnInnerItemOnClickListener(InnerItemOnclickListener listener) {
        this.mListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        UserInfo user = datas.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_user_info_manage, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.userName.setText(user.getUserName());
        BaseImage.getInstance().displayNormalImage(context, user.getHeadPhoto(), viewHolder.headPhoto);
        // The label and button are reset to their defaults first, since a recycled row may still
        // show the state of another member.
        viewHolder.roleName.setVisibility(View.VISIBLE);
        viewHolder.roleSetting.setVisibility(View.GONE);
        // Owner rows show only the 创建人 (creator) label. Admin rows add a 罢免 (dismiss) button in
        // photo_info_bg on btn_bg. All other members lose the label and get a 升为管理员 (promote to
        // admin) button in white on red.
        if (user.getCircleRoleType() == UserInfo.ROLE_TYPE_OWNER) {
            viewHolder.roleName.setText("创建人");
        } else if (user.getCircleRoleType() == UserInfo.ROLE_TYPE_ADMIN) {
            viewHolder.roleName.setText("管理员");

            viewHolder.roleSetting.setText("罢免");
            viewHolder.roleSetting.setVisibility(View.VISIBLE);
            viewHolder.roleSetting.setTextColor(ContextCompat.getColor(context, R.color.photo_info_bg));
            viewHolder.roleSetting.setBackgroundColor(ContextCompat.getColor(context, R.color.btn_bg));
        } else {
            viewHolder.roleName.setVisibility(View.GONE);
            viewHolder.roleSetting.setVisibility(View.VISIBLE);
            viewHolder.roleSetting.setTextColor(ContextCompat.getColor(context, R.color.white));
            viewHolder.roleSetting.setBackgroundColor(ContextCompat.getColor(context, R.color.red));
            viewHolder.roleSetting.setText("升为管理员");
        }

        // Listener and tag are set even when the button is hidden, so the tag always holds the
        // position of the row the view now shows.
        viewHolder.roleSetting.setOnClickListener(this);
        viewHolder.roleSetting.setTag(position);
        return convertView;
    }

    public class ViewHolder {

        @BindView(R.id.item_user_info_manage_head_photo)
        ImageView headPhoto;
        @BindView(R.id.item_user_info_manage_user_name)
        TextView userName;
        @BindView(R.id.item_user_info_manage_role)
        TextView roleName;
        @BindView(R.id.item_user_info_manage_btn)
        TextView roleSetting;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
