/*
 * Lets an update dialog's action start the AppUpdater download it was created for.
 */
package yusi.util;

class UpdateDialogAdapter extends Listenable.ActionListener {
    final ChannelUtil.AppUpdater updater;

    UpdateDialogAdapter(ChannelUtil.AppUpdater appUpdater) {
        updater = appUpdater;
    }

    @Override
    public void onAction() {
        updater.startDownload();
    }
}
