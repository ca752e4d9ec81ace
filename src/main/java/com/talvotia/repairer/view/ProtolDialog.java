/*
 * Shows a centred confirmation dialog with a cancel button and a confirm button. Its clicks come
 * through the ButterKnife binding class, and the confirm path then calls the callback set by the
 * caller.
 */
package com.talvotia.repairer.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.talvotia.repairer.R;

public class ProtolDialog extends Dialog {

    private Context context;
    private OnClickLisnerter lisnerter;

    public ProtolDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content must be set before ButterKnife.bind, because the binding looks up its
        // buttons in the window's decor view.
        setContentView(R.layout.layout_protol_dialog);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width wraps the content and y is reset to 0, so with CENTER gravity the dialog sits
        // in the middle of the screen.
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
    }

    // Bound to R.id.tvCancle and R.id.tvSure by ProtolDialog_ViewBinding
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvCancle:
                dismiss();
                break;
            // The dialog closes first and the callback runs after that. Cancel only closes the
            // dialog.
            case R.id.tvSure:
                dismiss();
                lisnerter.onCLick() ;
                break;
        }
    }

    public void setOnclickLisnerter (OnClickLisnerter lisnerter )
    {
        this.lisnerter = lisnerter ;
    }


    public interface OnClickLisnerter
    {
        void onCLick () ;
    }
}
