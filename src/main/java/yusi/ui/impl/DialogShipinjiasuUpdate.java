package yusi.ui.impl;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Dialog prompting to install or update the video accelerator app: the Dangbei update dialog, with
 * its layout and buttons, in its own wording.
 */
public class DialogShipinjiasuUpdate extends DialogDangbeiUpdate {

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, the title keeps the text it already had. A missing isNew reads as
        // false and picks the update wording.
        if (bundle != null) {
            title.setText(bundle.getBoolean("isNew") ? "推荐安装视频加速" : "视频加速需要更新");
        }
    }
}
