/*
 * Lists a store's goods categories and lets each be renamed or removed. Each row shows the trimmed
 * name. A long press on the name hands the category and the change listener to
 * CateDeleteLongClickListener, and a tap on the edit area opens an UpdateEditDialog. Confirming a
 * non-blank name calls updateCate, which sends the rename through an ActionRunnable, handles the
 * ResultBean in a second action and then tells the listener. The constructor registers a callback
 * with the activity so that a cancel there stops the running request.
 */
package com.bellavio.shopkeeper.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratetix.android.action.ActionRunnable;
import com.dratetix.common.IDataAction;
import com.dratetix.common.bean.ResultBean;
import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.base.SkuBaseActivity;
import com.bellavio.shopkeeper.bean.SkuStoreGoodsCate;
import com.bellavio.shopkeeper.common.AppInfo;
import com.bellavio.shopkeeper.dialog.UpdateEditDialog;
import com.bellavio.shopkeeper.listener.CateDeleteLongClickListener;
import com.bellavio.shopkeeper.tools.DialogManager;
import com.bellavio.shopkeeper.util.SkuApi;
import com.bellavio.shopkeeper.util.StringUtils;
import com.bellavio.shopkeeper.util.ToastUtils;

import java.util.List;

/**商品管理分类管理Adapter
 */
public class SkuCateAdapter extends BaseAdapter {

    /**
     * Called after a rename returns result code "1000", whether or not the returned data was
     * "true".
     */
    public static interface OnCateChangedListener {
        void onChanged();
    }

    private SkuBaseActivity activity;
    private List<SkuStoreGoodsCate> cates;
    public OnCateChangedListener listener;

    public SkuCateAdapter(SkuBaseActivity activity, List<SkuStoreGoodsCate> cates) {
        this.activity = activity;
        this.cates = cates;
        // baseListener is a field initializer, which runs before the constructor body, so it is
        // non-null when registered here; the activity's onCancel then cancels asyncAction.
        activity.registerCallback(baseListener);
    }

    @Override
    public int getCount() {
        return cates == null ? 0:cates.size();
    }

    @Override
    public Object getItem(int position) {
        return (cates != null && position < cates.size())?cates.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final SkuStoreGoodsCate cate = cates.get(position);
        CateViewHolder viewHolder = null;
        if(view == null){
            viewHolder = new CateViewHolder();
            view = LayoutInflater.from(activity).inflate(R.layout.sku_store_cate_manage_item,null);
            viewHolder.nameView = (TextView) view.findViewById(R.id.tv_sku_store_cate_manage_item_name);
            viewHolder.editLayout = (RelativeLayout) view.findViewById(R.id.rl_sku_store_cate_manage_edit);
            view.setTag(viewHolder);
        } else {
            viewHolder = (CateViewHolder) view.getTag();
        }
        viewHolder.nameView.setText(cate.getCategoryName().trim());
        // New listeners are attached on every bind, so a recycled row acts on the category it now
        // shows rather than the one it was first built for.
        viewHolder.nameView.setOnLongClickListener(new CateDeleteLongClickListener(activity,cate,listener));
        viewHolder.editLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showEditDialog(cate);
			}
		});
        return view;
    }
    
    private void showEditDialog(final SkuStoreGoodsCate cate)
    {
    	editDialog = new UpdateEditDialog(activity, R.style.AlertDialog);
    	editDialog.setText(cate.getCategoryName().trim());
    	editDialog.setRightButton(activity.getString(R.string.sku_edit), new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String newName = editDialog.getText();
				// Only the emptiness test uses the trimmed text, so "   " is rejected with a toast
				// while " Shoes " is sent with its spaces.
				if (newName != null && !TextUtils.isEmpty(newName.trim()))
                {
                    updateCate(cate.getCategoryUID(),newName,cate.getSort());
                }
                else
                {
                    ToastUtils.showToast(R.string.sku_please_input_cate_name);
                }
			}
		});
    	editDialog.show();
    }
    private UpdateEditDialog editDialog;
    SkuBaseActivity.ActivityCallback baseListener = new SkuBaseActivity.ActivityCallback() {
        @Override
        public void onCancel() {
            if (asyncAction != null) {
                asyncAction.cancel();
            }
        }
    };
    protected void updateCate(final String cateUID,final String cateName,final String sort) {
        if (editDialog != null) {
            editDialog.dismiss();
        }
        DialogManager.showAlert(activity, R.string.loading, true);

        IDataAction updateAction = new IDataAction() {

            @Override
            public Object actionExecute(Object data) {
                // The returned value reaches resultAction as its data argument, which casts it to
                // ResultBean.
                return SkuApi.getInstance().updateGoodsCategory(cateName,cateUID,sort);
            }
        };
        IDataAction resultAction = new IDataAction() {

            @Override
            public Object actionExecute(Object data) {
            	ResultBean result = (ResultBean) data;
                if (result != null) {
                    // getResultCode must be non-null because equals is called on it. On "1000" the
                    // success toast appears only when the data is exactly "true", but the listener
                    // is told in either case.
                    if (result.getResultCode().equals("1000")) {
                    	String resultData = (String) result.getResultData();
                    	if(!StringUtils.isNullOrEmpty(resultData) && resultData.equals("true")){
                    		ToastUtils.showToast(activity.getString(R.string.update_success));
                    	}
                    	if(listener!=null){
                    		listener.onChanged();
                    	}
					} else if(TextUtils.equals("3000", result.getResultCode())||
							TextUtils.equals("3001", result.getResultCode())||
							TextUtils.equals("3002", result.getResultCode())||
							TextUtils.equals("3003", result.getResultCode())){
						// Any of the four codes 3000 to 3003 opens the app-wide logout dialog
						// instead of a toast.
						AppInfo.getInstance().showLoginOutDialog(activity);
					}else if (TextUtils.equals("0", result.getResultCode())) {
                        ToastUtils.showToast(result.getReason());
                    }else {
                    	// Any other code shows the server's reason, falling back to the generic
                    	// failure text when the reason is empty or null.
                    	if(!TextUtils.isEmpty(result.getReason())){
                    		ToastUtils.showToast(result.getReason());
						}else{
							ToastUtils.showToast(activity.getString(R.string.loding_failure));
						}
                    }
                } else {
                    ToastUtils.showToast(activity.getString(R.string.loding_failure));
                }
                // Every branch reaches this line, so the loading alert opened in updateCate closes
                // once a result is handled.
                DialogManager.dismissAlert();
                return null;
            }
        };

        // Kept in a field so baseListener can cancel it; a second update replaces the reference,
        // leaving only the latest one cancellable.
        asyncAction = new ActionRunnable(updateAction, resultAction);
        asyncAction.start();
    }

    private  ActionRunnable asyncAction;

    public void setListener(OnCateChangedListener listener)
    {
        this.listener = listener;
    }
    
    static class CateViewHolder{
    	public TextView nameView;
    	public RelativeLayout editLayout;
    }
}
