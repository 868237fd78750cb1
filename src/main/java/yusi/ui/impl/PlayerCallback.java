/*
 * Receives the result of resolving a playback URL. On failure or a null URL the activity skips to
 * the next item; otherwise the video view plays that URL.
 */
package yusi.ui.impl;

import yusi.player.PlaybackTracker;

class PlayerCallback implements PlaybackTracker.PlaybackListener{
	final PlayerActivity activity;

	PlayerCallback(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Boolean success, String playingUrl) {
		if(!success || playingUrl==null){
			activity.playNext();
		} else{
			activity.mVideoView.setVideoPath(playingUrl);
			activity.mVideoView.start();
		}
	}
}
