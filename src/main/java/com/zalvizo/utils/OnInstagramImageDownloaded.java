package com.zalvizo.utils;

/**
 * Receives the local path after TurnUpDownloader finishes, on the UI thread.
 */
public interface OnInstagramImageDownloaded {

	public void onImageDownloaded(String filePath);
}
