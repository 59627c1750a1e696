// Stand-in for the ywl5320 picker's com.ywl5320.pickaddress.SetTimeDialog (served by no registry).
// Written from the app's caller (SkuStoreDetailActivity): a dialog built in code around a framework
// 24-hour TimePicker with "确定" (android.R.id.button1) and "取消" (android.R.id.button2); confirming
// hands the picked time to the OnTimeListener and closes the dialog.
package com.ywl5320.pickaddress;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TimePicker;

public class SetTimeDialog extends Dialog {

    /** Receives the confirmed time, hour 0 to 23. */
    public interface OnTimeListener {
        void onTimeSet(int hour, int minute);
    }

    private final TimePicker timePicker;
    private OnTimeListener timeListener;

    public SetTimeDialog(Context context) {
        super(context);
        setTitle("选择时间");
        timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);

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
                timePicker.clearFocus();
                if (timeListener != null) {
                    timeListener.onTimeSet(timePicker.getCurrentHour(), timePicker.getCurrentMinute());
                }
                dismiss();
            }
        });

        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(ok, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(timePicker);
        content.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(content);
    }

    /** Shows the given time in the picker. */
    public void setTime(int hour, int minute) {
        timePicker.setCurrentHour(hour);
        timePicker.setCurrentMinute(minute);
    }

    public void setOnTimeListener(OnTimeListener listener) {
        timeListener = listener;
    }
}
