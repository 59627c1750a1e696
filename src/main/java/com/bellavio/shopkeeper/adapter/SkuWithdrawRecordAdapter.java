/*
 * RecyclerView adapter that mixes month headers and withdraw rows in one list, told apart by
 * isMonthView on each SkuWithdrawInfo. getItemViewType maps that flag to 0 or 1,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills it.
 * Withdraw rows show the amount, a date cut from the apply time with its weekday, a status label
 * and a bank logo; clicks on them go to the listener set through setOnItemClickListener. Month
 * rows show the apply time text as it is and are not clickable.
 */
package com.bellavio.shopkeeper.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.bean.SkuWithdrawInfo;
import com.bellavio.shopkeeper.bean.constant.ImgConstant;
import com.bellavio.shopkeeper.util.DateUtils;
import com.bellavio.shopkeeper.util.ImageLoaderUtils;
import com.bellavio.shopkeeper.util.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class SkuWithdrawRecordAdapter extends RecyclerView.Adapter {
    /**
     * View type codes. In onCreateViewHolder, any type other than itemViewType falls through to
     * the month holder.
     */
    final int monthViewType = 0;
    final int itemViewType = 1;
    private Context context;
    private List<SkuWithdrawInfo> infos;

    public SkuWithdrawRecordAdapter(Context context, List<SkuWithdrawInfo> infos) {
        this.context = context;
        this.infos = infos;
    }

    @Override
    public int getItemViewType(int position) {
        // The entry at position must be non-null here.
        return infos.get(position).isMonthView() ? monthViewType : itemViewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == itemViewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.list_sku_withdraw_record_item, null, false);
            holder = new ItemViewHolder(v);
        } else {
            View v = LayoutInflater.from(context).inflate(R.layout.list_sku_month_item, null, false);
            holder = new MitemViewHolder(v);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SkuWithdrawInfo info = infos.get(position);
        if (info != null) {
            // This branch has to agree with getItemViewType, because the holder cast follows the
            // same isMonthView flag.
            if (!info.isMonthView()) {
                ItemViewHolder mholder = (ItemViewHolder) holder;
                mholder.tvCash.setText(info.getWithdrawAmount());
                String applyTime = info.getApplyTime();
                String time = applyTime;
                String date = "";
                // For an apply time shaped "yyyy-mm-ddThh:mm", date becomes the 10-character part
                // before T and time becomes characters 5 to 9, the "mm-dd" part. A date part of 9
                // characters or fewer is shown whole. With no T, time stays the raw apply time and
                // date stays "".
                if (!StringUtils.isNullOrEmpty(applyTime) && applyTime.contains("T")) {
                    String[] parts = applyTime.split("T");
                    // A value that is just "T" splits to an empty array, so this check keeps
                    // parts[0] from throwing.
                    if (parts.length > 0) {
                        date = parts[0];
                        if (date.length() > 9) {
                            time = date.substring(5, 10);
                        } else {
                            time = date;
                        }
                    }
                }
                // The weekday is shown only for a date of at least 10 characters. Otherwise it is
                // cleared so a recycled holder does not keep an old weekday.
                if (!StringUtils.isNullOrEmpty(date) && date.length() >= 10) {
                    mholder.tvWeek.setText(DateUtils.getChineseWeekday(date));
                } else {
                    mholder.tvWeek.setText("");
                }
                mholder.tvDate.setText(time);
                mholder.tvStatus.setText(getStatusText(info.getStatus()));
                loadBankLogo(mholder.ivBankLogo, info.getBankName());

            } else {
                ((MitemViewHolder)holder).tvMonth.setText(info.getApplyTime());
            }
        }
    }

    private void loadBankLogo(ImageView img, String bankCode) {
        // The bank name is the lookup key. A missing key gives null, which falls through to the
        // unknown-bank drawable.
        String bankImg = (String) ImgConstant.getBankImgMap().get(bankCode);
        if (!TextUtils.isEmpty(bankImg)) {
            // The logo is set as the view's background, not its image content.
            img.setBackgroundResource(ImageLoaderUtils.getDrawableId(bankImg));
        }else{
            img.setBackgroundResource(R.drawable.bank_unknown);
        }
    }

    /**
     * Maps codes 1 to 6 to record-list labels; an empty or unknown code gives "". These labels
     * differ from the ones the detail adapter uses for the same codes.
     */
    public String getStatusText(String status) {
        String mStatus = "";
        if (!TextUtils.isEmpty(status)) {
            if (status.equals("1")) {
                mStatus = "申请中";
            } else if (status.equals("2")) {
                mStatus = "已审核";
            } else if (status.equals("3")) {
                mStatus = "已拒绝";
            } else if (status.equals("4")) {
                mStatus = "转账中";
            } else if (status.equals("5")) {
                mStatus = "已转账";
            } else if (status.equals("6")) {
                mStatus = "转账失败";
            }
        }
        return mStatus;
    }

    @Override
    public int getItemCount() {
        return infos != null ? infos.size() : 0;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_sku_withdraw_record_bank_logo)
        ImageView ivBankLogo;

        @BindView(R.id.tv_sku_withdraw_record_cash)
        TextView tvCash;

        @BindView(R.id.tv_sku_withdraw_record_status)
        TextView tvStatus;

        @BindView(R.id.tv_sku_withdraw_record_date)
        TextView tvDate;

        @BindView(R.id.tv_sku_withdraw_record_week)
        TextView tvWeek;


        public ItemViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            // The listener field is read at click time, so a listener set after holders exist
            // still receives clicks; while it is null, clicks are ignored.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(view);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    class MitemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_sku_month)
        TextView tvMonth;

        public MitemViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            // Month headers take no clicks.
            v.setClickable(false);
        }
    }

    /**
     * One listener shared by every item holder of this adapter.
     */
    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {
        /**
         * Only the clicked view is passed, not its position; the caller must work out the position
         * itself, for example from the RecyclerView.
         */
        public void onItemClick(View view);
    }
}
