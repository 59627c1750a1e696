// Stand-in for the ywl5320 picker's com.ywl5320.pickaddress.ChangeDateDialog (served by no registry).
// Written from the app's caller (SkuAddBankCardActivity): a dialog built in code around a framework
// DatePicker with "确定" (android.R.id.button1) and "取消" (android.R.id.button2); confirming hands
// the picked date to the OnDateListener and closes the dialog.
package com.ywl5320.pickaddress;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

public class ChangeDateDialog extends Dialog {

    /** Receives the confirmed date; month runs 1 to 12. */
    public interface OnDateListener {
        void onDateSet(int year, int month, int day);
    }

    private final DatePicker datePicker;
    private OnDateListener dateListener;

    public ChangeDateDialog(Context context) {
        super(context);
        setTitle("选择日期");
        datePicker = new DatePicker(context);

        Button cancel = new Button(context);
        cancel.setId(android.R.id.button2);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Button ok = new Button(context);
        ok.setId(android.R.id.button1);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePicker.clearFocus();
                if (dateListener != null) {
                    dateListener.onDateSet(datePicker.getYear(), datePicker.getMonth() + 1,
                            datePicker.getDayOfMonth());
                }
                dismiss();
            }
        });

        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(ok, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(datePicker);
        content.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(content);
    }

    public void setDateListener(OnDateListener listener) {
        dateListener = listener;
    }
}
