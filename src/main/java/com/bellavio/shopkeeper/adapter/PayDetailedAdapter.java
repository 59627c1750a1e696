/*
 * Feeds a list view with payment transactions, one row per Transaction showing payer, money type
 * with amount, transaction time and status. getView reuses recycled rows through a ViewHolder kept
 * in the row's tag, and addItem appends further transactions to the list that getCount and getView
 * read.
 */
package com.bellavio.shopkeeper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.bean.Transaction;

import java.util.ArrayList;
import java.util.List;

public class PayDetailedAdapter  extends BaseAdapter{

	private Context mContext;
	private List<Transaction> mList;

	/**
	 * A null list becomes a new empty list, so getCount and addItem never dereference null; a
	 * non-null list is kept by reference, not copied.
	 */
	public PayDetailedAdapter(Context context, List<Transaction> list) {
		mContext =  context;
		if(list == null){
			mList = new ArrayList<Transaction>();
		}else{
			mList = list;
		}
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder holder = null;
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.pay_detailed_item, null);
			holder = new ViewHolder();
			
			holder.pay_detailed_ispay = (TextView)view.findViewById(R.id.pay_detailed_ispay);
			holder.pay_detailed_money = (TextView)view.findViewById(R.id.pay_detailed_money);
			holder.pay_detailed_time = (TextView)view.findViewById(R.id.pay_detailed_time);
			holder.pay_detailed_user = (TextView)view.findViewById(R.id.pay_detailed_user);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		holder.pay_detailed_user.setText(mList.get(position).getPayer());
		// Money type and amount are joined with no separator, e.g. type "¥" and amount 12.5 give
		// "¥12.5".
		holder.pay_detailed_money.setText(new StringBuilder().append(mList.get(position).getMoneyType()).append(mList.get(position).getAmount()).toString());
		holder.pay_detailed_time.setText(mList.get(position).getTransactionTime());
		holder.pay_detailed_ispay.setText(mList.get(position).getStatus());
		return view;
	}
	
	/**
	 * Appends to the held list, which is the caller's own list when one was passed in, so that
	 * list grows too.
	 */
	public void addItem(List<Transaction> mList){
		this.mList.addAll(mList);
	}

	public static class ViewHolder {
		public TextView pay_detailed_user;
		public TextView pay_detailed_money;
		public TextView pay_detailed_time;
		public TextView pay_detailed_ispay;
	}
}
