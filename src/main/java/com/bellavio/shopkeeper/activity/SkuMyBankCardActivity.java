/*
 * Shows the user's bank cards in a list and keeps it in step with the server. The list is reloaded
 * on creation and whenever a child screen reports that a card was added or set as default. When a
 * child reports an unbind with a card id, the matching card is deleted on the server, and the list
 * is reloaded once the server confirms. Loading and deleting both write the shared result field
 * before their callbacks read it.
 */
package com.bellavio.shopkeeper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.dratetix.android.action.AfterAction;
import com.dratetix.android.action.AsyncAction;
import com.dratetix.android.action.RunnableEx;
import com.dratetix.common.bean.ResultBean;
import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.action.ShopkeeperAction;
import com.bellavio.shopkeeper.adapter.BankCardAdapter;
import com.bellavio.shopkeeper.base.SkuBaseActivity;
import com.bellavio.shopkeeper.bean.SkuBankAccountDetails;
import com.bellavio.shopkeeper.bean.constant.Constant;
import com.bellavio.shopkeeper.tools.DialogManager;
import com.bellavio.shopkeeper.util.LogUtils;
import com.bellavio.shopkeeper.util.ToastUtils;
import com.bellavio.shopkeeper.view.LoadingLayout;
import com.bellavio.shopkeeper.view.TitleBarView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SkuMyBankCardActivity extends SkuBaseActivity {

	private TitleBarView titleBar;
	private ListView cardListView;
	
	ResultBean result;
	BankCardAdapter adapter;
	/**
	 * The same list instance is handed to BankCardAdapter in setupViews. Loads refill it in place,
	 * which is how the adapter sees new rows.
	 */
	List cards = new ArrayList();
	LoadingLayout loadingLayout;
	
	boolean deleteInProgress = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sku_my_bank_card);
		super.initBaseViews();

		findViews();
		
		loadCards();
		
		setupViews();
	}
	
	final void loadCards() {
		loadingLayout.setVisibility(View.VISIBLE);
		
		RunnableEx loadTask = new RunnableEx() {
			@Override
			public void run() {
				result = ShopkeeperAction.loadMyBankAccount(
						SkuMyBankCardActivity.this);
			}
		};
		AfterAction loadCallback = new AfterAction() {
			@Override
			public void doing() {
				loadingLayout.setVisibility(View.GONE);
				
				if (result != null && "1000".equals(result.getResultCode())) {
					ArrayList cardArray = result.getList();
					// The list is cleared only on a success response, so a failed load keeps the
					// old cards on screen. A success with a null list leaves the list empty.
					cards.clear();
					if (cardArray != null) {
						cards.addAll(cardArray);
					}
					adapter.notifyDataSetChanged();
				} else {
					// Appends the server message when one exists. For example, a message "timeout"
					// gives "银行卡列表加载失败(timeout)".
					String msg = "银行卡列表加载失败";
					if (result != null && result.getResultMessage() != null) {
						msg += "(" + result.getResultMessage() + ")";
					}
					ToastUtils.showToast(msg);
					LogUtils.logDebug("card", msg);
				}
			}
		};
		
		new AsyncAction(loadTask, loadCallback).execute();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Dispatches on resultCode alone; requestCode is not checked, so any child that returns
		// these codes triggers the handling.
		switch (resultCode) {
		case Constant.RESULT_CODE_BANK_CARD_SET_DEFAULT_SUCESS:
		case Constant.RESULT_CODE_ADD_BANK_CARD_SUCESS:
			loadCards();
			break;
			
		case Constant.RESULT_CODE_BANK_CARD_REMOVE_BIND_SUCESS:
			deleteInProgress = false;
			// With no data, id stays "" and only a card whose id equals "" would match.
			String id = "";
			if (data != null) {
				id = data.getStringExtra("id");
			}
			for (Iterator iterator = cards.iterator(); iterator.hasNext();) {
				SkuBankAccountDetails card = (SkuBankAccountDetails) iterator.next();
				if (card != null && card.getId().equals(id)) {
					deleteCard(card.getId());
					// Stops at the first card with that id; the reload happens in deleteCard's
					// callback.
					return;
				}
			}
			break;
		}
	}
	
	private View.OnClickListener addCardListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(SkuMyBankCardActivity.this, SkuAddBankCardActivity.class);
			// The new-card screen reports back through onActivityResult with one of the codes
			// handled there.
			startActivityForResult(intent, 1);
		}
	};

	private void setupViews() {
		titleBar.setTitle("我的银行卡");
		titleBar.setRightImgBg(R.drawable.icon_add);
		titleBar.setRightClickListener(addCardListener);
		
		adapter = new BankCardAdapter(this, cards);
		cardListView.setAdapter(adapter);
	}
	
	private void deleteCard(final String cardId) {
		DialogManager.showAlert(this, R.string.loading, false);
		RunnableEx deleteTask = new RunnableEx() {
			@Override
			public void run() {
				result = ShopkeeperAction.deleteBankAccount(
						SkuMyBankCardActivity.this, cardId);
			}
		};
		AfterAction deleteCallback = new AfterAction() {
			@Override
			public void doing() {
				DialogManager.dismissAlert();
				// On failure the alert is dismissed without a message, and the list is left as it
				// was.
				if (result != null && "1000".equals(result.getResultCode())) {
					// 删卡成功
					ToastUtils.showToast("删除成功");
					loadCards();
				}
			}
		};
		new AsyncAction(deleteTask, deleteCallback).execute();
	}
	
	private void findViews() {
		titleBar = (TitleBarView) findViewById(R.id.sku_titlebar);
		cardListView = (ListView) findViewById(R.id.lv_sku_mycard);
		loadingLayout = (LoadingLayout) findViewById(R.id.sku_loading_view);
	}
}
