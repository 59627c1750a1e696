/*
 * Reusable edit dialog with a title, a text field and two buttons. Callers set the title, text and
 * hint after construction, attach the right button's action with setRightButton and read the input
 * with getText(). The left button and the close area dismiss through one listener that switches on
 * view id. Both constructors end in initView, so every view exists before any setter runs.
 */
package com.bellavio.shopkeeper.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellavio.shopkeeper.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 修改描述框
 */
public class UpdateEditDialog extends Dialog{
    private EditText editText;
    private RelativeLayout closeLayout;
    private TextView leftButton;
    private TextView rightButton;
    private TextView titleView;
    private Context context;

    /**
     * The right button is not routed here; it has no action until setRightButton is called.
     */
    private View.OnClickListener clickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            switch (v.getId()){
                case R.id.button_left:
                    dismiss();
                    break;
                case R.id.rl_sku_dialog_update_title_close:
                    dismiss();
                    break;
                default:
                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    };


    public UpdateEditDialog(Context context) {
        super(context);
        initView(context);
    }
    public UpdateEditDialog(Context context,int theme){
        super(context,theme);
        initView(context);
    }

    private void initView(Context context) {
        this.context=context;
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        // Must come before setContentView below, because Android only accepts window features
        // requested before content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_sku_update_title, null);
        // The close target is a RelativeLayout area, so a tap anywhere in it dismisses the dialog.
        closeLayout=(RelativeLayout)view.findViewById(R.id.rl_sku_dialog_update_title_close);
        editText=(EditText)view.findViewById(R.id.et_sku_dialog_update_title_txt);
        leftButton=(TextView)view.findViewById(R.id.button_left);
        rightButton=(TextView)view.findViewById(R.id.button_right);
        titleView=(TextView)view.findViewById(R.id.tv_sku_dialog_update_title_title);
        leftButton.setOnClickListener(clickListener);
        closeLayout.setOnClickListener(clickListener);
        setContentView(view);
    }
    /**
     * 设置控显
     */
    public void setText(String text){
        editText.setText(text);
    }

    /** 设置提示*/
    public void setHint(String text){
        editText.setHint(text);
    }
    /** 设置标题*/
    public void setTitle(String text){
        titleView.setText(text);
    }
    /** 设置右边按钮及事件*/
    public void setRightButton(String text,View.OnClickListener listener){
        // Replaces any earlier listener and does not dismiss by itself; the listener decides
        // whether the dialog closes.
        rightButton.setText(text);
        rightButton.setOnClickListener(listener);
    }

    /**
     * 获取控显
     */
    public String getText(){
        return editText.getText().toString();
    }


}
