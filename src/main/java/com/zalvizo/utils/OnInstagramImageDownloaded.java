package com.zalvizo.utils;

/**
 * Receives the local path after TurnUpDownloader has saved the file, on the UI thread.
 */
public interface OnInstagramImageDownloaded {

	public void onImageDownloaded(String filePath);
}
