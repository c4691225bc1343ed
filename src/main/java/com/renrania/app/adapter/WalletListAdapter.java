/*
 * Shows wallet tip records in a ListView, one recycled row per Wallet. Each row shows the time,
 * the amount, and a title whose wording depends on whether the list shows income or spending.
 */
package com.renrania.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrania.app.R;
import com.renrania.app.model.Wallet;

import java.util.ArrayList;
import java.util.List;

public class WalletListAdapter extends BaseListAdapter {

    /**
     * Starts as an empty list, so addItems appends until setList replaces it; after setList(null),
     * getCount reports 0.
     */
    public List<Wallet> datas = new ArrayList<>();
    /**
     * Fixed at construction; it picks the title wording in getView.
     */
    boolean isIncome = false;
    private Context context;

    public WalletListAdapter(Context context, boolean isIncome) {
        this.context = context;
        this.isIncome = isIncome;
    }

    public void addItems(List<Wallet> items) {
        if(datas == null){
            setList(items);
        }else{
            datas.addAll(items);
        }
    }

    public void setList(List<Wallet> list) {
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
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        Wallet wallet = datas.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_my_wallet_list, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.time.setText(wallet.getPettyCreateTime());
        // The cost is shown as returned, with the ¥ sign in front.
        viewHolder.money.setText("¥" + wallet.getCost());

        // Income rows read "<sender> 的打赏" (a tip from the sender); spending rows read "打赏了
        // <title>" (tipped the title).
        if(isIncome){
            viewHolder.title.setText(wallet.getUserName() + " 的打赏");
        }else{
            viewHolder.title.setText("打赏了 " + wallet.getTitle());
        }

        return convertView;
    }

    public class ViewHolder {

        @BindView(R.id.item_my_wallet_title)
        TextView title;
        @BindView(R.id.item_my_wallet_time)
        TextView time;
        @BindView(R.id.item_my_wallet_money)
        TextView money;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
