/*
 * RecyclerView adapter that draws a withdraw's approval records as a progress trail. Each row gets
 * an icon inside rlProgress, a status label and a short approve time. The icon depends on position
 * and status. The first row always gets a check with dividers. A middle row gets a grey dot when
 * it has no approve time, or a check for status 2, 4 or 5. The last row gets a grey dot, a cross
 * for status 3 or 6, or a check for 2, 4 or 5. getStatusText maps each code to its label.
 */
package com.bellavio.shopkeeper.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.bean.SkuWithdrawDetail;
import com.bellavio.shopkeeper.util.DateUtils;
import com.bellavio.shopkeeper.util.StringUtils;
import com.bellavio.shopkeeper.util.ViewFactory;

import java.util.List;

public class SkuWithdrawDetailAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<SkuWithdrawDetail.WithdrawApproveRecordsBean> records;

    public SkuWithdrawDetailAdapter(Context context, List<SkuWithdrawDetail.WithdrawApproveRecordsBean> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is inflated with a null parent, so the layout params on the item root in XML
        // are not applied.
        View v = LayoutInflater.from(context).inflate(R.layout.list_sku_withdraw_detail_item, null);
        return new SkuWithdrawDetailAdapter.ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only one holder type is ever created, so this cast always holds.
        ItemViewHolder mholder = (ItemViewHolder) holder;
        // Each bind adds an icon view into rlProgress, after removing those of earlier binds of the
        // same holder.
        mholder.rlProgress.removeAllViews();
        // records must be non-null whenever getItemCount is above 0.
        SkuWithdrawDetail.WithdrawApproveRecordsBean item = records.get(position);
        if (item != null) {
            // Position 0 is tested first, so in a one-record list the single row gets the
            // first-row check and never reaches the last-row branch.
            if (position == 0) {
                mholder.rlProgress.addView(ViewFactory.createIconWithDividers(context,
                        R.drawable.progress_check, R.color.sku_titlebar_underline));
            } else if (position > 0 && position < records.size() - 1) {
                // A missing approve time wins over status. Once a time is set, getWithdrawStatus
                // is read with no null check. Middle statuses other than 2, 4 or 5, such as 1 or
                // 3, add no icon at all.
                if (StringUtils.isNullOrEmpty(item.getApproveTime())) {
                    /*icon为灰点*/
                    mholder.rlProgress.addView(ViewFactory.createIconWithDividerColors(context,
                            R.drawable.progress_point, R.color.light_gray, R.color.light_gray));
                }else if(item.getWithdrawStatus().equals("2")||item.getWithdrawStatus().equals("4")||
                        item.getWithdrawStatus().equals("5")) {/*icon为对号*/
                    mholder.rlProgress.addView(ViewFactory.createIconWithDividerColors(context,
                            R.drawable.progress_check, R.color.sku_titlebar_underline, R.color.sku_titlebar_underline));
                }
            } else if (position == records.size() - 1) {
                // With 4 records, position 3 lands here. The checks run in order: no approve time
                // gives a grey dot, 3 or 6 gives a cross, 2, 4 or 5 gives a check, and any other
                // code adds nothing.
                if (StringUtils.isNullOrEmpty(item.getApproveTime())) {
                    /*icon为灰点*/
                    mholder.rlProgress.addView(ViewFactory.createIconWithLeftDivider(context,
                            R.drawable.progress_point, R.color.light_gray));
                }else if(item.getWithdrawStatus().equals("3")||item.getWithdrawStatus().equals("6")){/*icon为叉号*/
                    mholder.rlProgress.addView(ViewFactory.createIconWithLeftDivider(context,
                            R.drawable.progress_error, R.color.sku_titlebar_underline));
                }else if(item.getWithdrawStatus().equals("2")||item.getWithdrawStatus().equals("4")||
                        item.getWithdrawStatus().equals("5")) {/*icon为对号*/
                    mholder.rlProgress.addView(ViewFactory.createIconWithLeftDivider(context,
                            R.drawable.progress_check, R.color.sku_titlebar_underline));
                }
            }
            // Unknown or empty codes give an empty label.
            mholder.tvStatus.setText(getStatusText(item.getWithdrawStatus()));
            String approveTime = item.getApproveTime();
            // The time is blanked when absent, so a recycled holder does not keep a stale time.
            if (!StringUtils.isNullOrEmpty(approveTime)) {
                mholder.tvTime.setText(DateUtils.formatShortDateTime(approveTime));
            } else {
                mholder.tvTime.setText("");
            }
        }
    }
    /**
     * Codes 3 and 6 map to the same failure label; any code outside 1 to 6, or an empty one, gives
     * "".
     */
    private String getStatusText(String status) {
        String str = "";
        if (StringUtils.isNullOrEmpty(status)) {
            return str;
        }
        switch (status) {
            case "1":
                str = "提交申请";
                break;
            case "2":
                str = "申请成功";
                break;
            case "3":
                str = "提现失败";
                break;
            case "4":
                str = "正在转账";
                break;
            case "5":
                str = "提现成功";
                break;
            case "6":
                str = "提现失败";
                break;
        }
        return str;
    }
    @Override
    public int getItemCount() {
        // A null list gives no rows.
        return records != null ? records.size() : 0;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_sku_withdraw_detail_progress)
        RelativeLayout rlProgress;

        @BindView(R.id.tv_sku_withdraw_detail_item_status)
        TextView tvStatus;

        @BindView(R.id.tv_sku_withdraw_detail_item_time)
        TextView tvTime;

        public ItemViewHolder(View v) {
            super(v);
            // Fills the @BindView fields from v; the fields are null until this runs.
            ButterKnife.bind(this,v);
        }
    }
}
