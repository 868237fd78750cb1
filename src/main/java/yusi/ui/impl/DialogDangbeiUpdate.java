/*
 * Dialog asking the user to install or update an app store. Its title depends on the "isNew"
 * argument. OK notifies the optional ActionListener and then dismisses; cancel only dismisses.
 */
package yusi.ui.impl;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import yusi.R;
import base.BaseDialog;
import yusi.util.Listenable;

public class DialogDangbeiUpdate extends BaseDialog implements Listenable {
    @Bind(R.id.title)
    TextView title;

    private ActionListener listener;

    public DialogDangbeiUpdate() {
        super();
        // STYLE_NO_TITLE drops the dialog title bar, and theme 0 keeps the default theme.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_dangbei_update;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments the title keeps its layout text; when "isNew" is absent, getBoolean
        // returns false and the update message is shown.
        if (bundle != null) {
            boolean isNew = bundle.getBoolean("isNew");
            title.setText(isNew ? "推荐安装当贝市场\n专为智能电视打造的应用市场" : "当贝市场需要更新\n专为智能电视打造的应用市场");
        }
    }

    @OnClick(R.id.ok)
    public void onClickOk() {
        // The listener is optional, and the dialog is dismissed whether or not one is set.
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
