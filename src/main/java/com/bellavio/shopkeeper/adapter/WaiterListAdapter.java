/*
 * Binds a list of waiter records to list rows, showing a 1-based row number, the user code, the
 * real name, the mobile number and a delete button. Rows are recycled through a view holder kept
 * as the row view's tag. Each bind attaches a fresh WaiterDeleteClickListener that shares this
 * adapter's list, so a delete can remove the entry itself and then refresh the rows.
 */
package com.bellavio.shopkeeper.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.base.SkuBaseActivity;
import com.bellavio.shopkeeper.bean.SkuWaiterInfo;
import com.bellavio.shopkeeper.listener.WaiterDeleteClickListener;

import java.util.List;

/**
 * 服务员列表展示
 */
public class WaiterListAdapter extends BaseAdapter {

    private SkuBaseActivity activity;
    /**
     * The same list reference is handed to every delete listener, which removes entries from it
     * directly, so the list passed in must allow removal.
     */
    private List<SkuWaiterInfo> waiters;

    public WaiterListAdapter(SkuBaseActivity activity, List<SkuWaiterInfo> waiters) {
        this.activity = activity;
        this.waiters = waiters;
    }

    @Override
    public int getCount() {
        return waiters != null ? waiters.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SkuWaiterInfo waiter = waiters.get(position);
        WaiterViewHolder holder;
        // A null convertView means there is no recycled row, so the layout is inflated once and
        // its child views are cached in a holder; recycled rows reuse the holder from the tag.
        if (null == convertView) {
            convertView = LayoutInflater.from(activity)
                    .inflate(R.layout.list_sku_waiter_manage_item, null);
            holder = new WaiterViewHolder();
            holder.numberView = (TextView) convertView.findViewById(R.id.tv_sku_waiter_manage_no);
            holder.codeView = (TextView) convertView
                    .findViewById(R.id.tv_sku_waiter_manage_gwnumber);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_sku_waiter_manage_name);
            holder.phoneView = (TextView) convertView
                    .findViewById(R.id.tv_sku_waiter_manage_phone_number);
            holder.deleteButton = (Button) convertView
                    .findViewById(R.id.btn_sku_waiter_manage_delete);
            convertView.setTag(holder);
        } else {
            holder = (WaiterViewHolder) convertView.getTag();
        }
        if (null != waiter) {
            // Row numbers are 1-based, so position 0 shows "1".
            holder.numberView.setText(String.valueOf(position + 1));
            holder.codeView.setText(waiter.getUserCode());
            String realName=String.valueOf(waiter.getRealName()).trim();
            // String.valueOf turns a null name into the text "null", so the name is hidden when it
            // is null, empty, whitespace only after trim, or literally "null". Visibility is set
            // in both branches because a recycled row may still carry an earlier waiter's state.
            if (!TextUtils.isEmpty(realName) && realName.equals("null") || TextUtils.isEmpty(realName)) {
                holder.nameView.setVisibility(View.GONE);//名字为空是隐藏
            } else {
                holder.nameView.setVisibility(View.VISIBLE);
                holder.nameView.setText(waiter.getRealName());
            }
            holder.phoneView.setText(waiter.getMobile());
            // A new listener is made on every bind so it holds this row's waiter; a listener left
            // over from a recycled row would point at a different entry.
            holder.deleteButton.setOnClickListener(
                    new WaiterDeleteClickListener(activity, waiters, waiter, this));
        }
        return convertView;
    }

    class WaiterViewHolder {
        TextView numberView;
        TextView codeView;
        TextView nameView;
        TextView phoneView;
        Button deleteButton;
    }
}
