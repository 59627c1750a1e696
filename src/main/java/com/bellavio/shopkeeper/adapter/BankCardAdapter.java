/*
 * Binds a list of bank cards to rows. getView inflates a row only when none is recycled and keeps
 * its four views in a ViewHolder tag. Each time it shows a row it looks up a logo by bank name,
 * showing bank_unknown when the lookup gives nothing, and it sets a click listener that starts the
 * detail screen with request code 2.
 */
package com.bellavio.shopkeeper.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.activity.SkuBankCardDetailActivity;
import com.bellavio.shopkeeper.bean.ImgConstant;
import com.bellavio.shopkeeper.bean.SkuBankAccountDetails;
import com.bellavio.shopkeeper.util.ImageLoaderUtils;
import com.bellavio.shopkeeper.util.StringUtils;

import java.util.List;

/**
 * 我的银行卡: one row a card (logo, bank name with "(默认)", type, number); a row opens the card's
 * detail for a result, which the list screen follows (1010 set default, 1011 removed).
 */
public class BankCardAdapter extends BaseAdapter {
	private Activity activity;
	/**
	 * Held by reference, not copied; a null list shows zero rows.
	 */
	private List<SkuBankAccountDetails> cards;

	public BankCardAdapter(Activity activity, List<SkuBankAccountDetails> cards) {
		this.activity = activity;
		this.cards = cards;
	}

	@Override
	public int getCount() {
		return cards != null ? cards.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return cards.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		final SkuBankAccountDetails card = cards.get(position);
		ViewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(activity).inflate(R.layout.sku_my_bank_card_item, parent, false);
			holder = new ViewHolder();
			holder.logo = (ImageView) view.findViewById(R.id.iv_sku_my_bank_card_bank_logo);
			holder.bankName = (TextView) view.findViewById(R.id.tv_sku_my_bank_card_bank_name);
			holder.type = (TextView) view.findViewById(R.id.tv_sku_my_bank_card_type);
			holder.number = (TextView) view.findViewById(R.id.tv_sku_my_bank_card_number);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Keeps the text before the first '(' as both the logo key and the shown name; for example
		// "ABC(储蓄卡)" becomes "ABC".
		String bankName = card.getBankName().trim();
		if (bankName.contains("(")) {
			bankName = bankName.split("\\(")[0];
		}
		// A missing or empty map value falls back to the bank_unknown drawable.
		String logoName = (String) ImgConstant.getBankImgMap().get(bankName);
		if (!TextUtils.isEmpty(logoName)) {
			holder.logo.setImageResource(ImageLoaderUtils.getDrawableId(logoName));
		} else {
			holder.logo.setImageResource(R.drawable.bank_unknown);
		}
		holder.bankName.setText("1".equals(card.getIsDefault()) ? bankName + "(默认)" : bankName);
		holder.type.setText(card.getType());
		// The number is trimmed before formatting.
		holder.number.setText(StringUtils.formatCardNumber(card.getAccount().trim()));
		// Set again on every bind so a recycled row opens the card it now shows, not the one it
		// showed before.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, SkuBankCardDetailActivity.class);
				intent.putExtra("SkuBankAccountDetails", card);
				activity.startActivityForResult(intent, 2);
			}
		});
		return view;
	}

	static class ViewHolder {
		ImageView logo;
		TextView bankName;
		TextView type;
		TextView number;
	}
}
