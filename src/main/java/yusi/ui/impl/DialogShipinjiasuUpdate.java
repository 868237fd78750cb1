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

/**
 * Dialog prompting to install or update the video accelerator app; the caller's listener runs on
 * OK. It shares the Dangbei update dialog's layout.
 */
public class DialogShipinjiasuUpdate extends BaseDialog implements Listenable {
    @Bind(R.id.title)
    TextView title;

    private ActionListener listener;

    public DialogShipinjiasuUpdate() {
        super();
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
        if (bundle != null) {
            title.setText(bundle.getBoolean("isNew") ? "推荐安装视频加速" : "视频加速需要更新");
        }
    }

    @OnClick(R.id.ok)
    public void onClickOk() {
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
