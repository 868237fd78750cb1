/*
 * Dialog recommending an app to install. The message is built from the "name" and "info"
 * arguments, and the dialog has a transparent window background. OK notifies the optional
 * ActionListener and then dismisses; cancel only dismisses.
 */
package yusi.ui.impl;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import yusi.R;
import base.BaseDialog;
import yusi.util.Listenable;

public class DialogInstall extends BaseDialog implements Listenable {
    @Bind(R.id.content)
    TextView content;

    private ActionListener listener;

    public DialogInstall() {
        super();
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public void setListener(Listenable.ActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_install;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            String name = bundle.getString("name");//应用名称
            String info = bundle.getString("info");//推广说明
            // Worked example: name "X" and info "Y" give "推荐安装X", a line break, then "Y". An empty
            // or missing info leaves only the first line, and a missing name is concatenated as
            // "null".
            String message = "推荐安装" + name;
            if (info != null && !info.isEmpty()) {
                message += "\n" + info;
            }
            content.setText(message);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Clearing the window background leaves only the layout's own background visible behind
        // the content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    @OnClick(R.id.ok)
    public void onClickOk() {
        // OK fires the listener only when one was set, then dismisses in every case.
        if (listener != null) {
            listener.onAction();
        }
        dismiss();
    }

    @OnClick(R.id.cancel)
    public void onClickCancel() {
        dismiss();
    }
}
