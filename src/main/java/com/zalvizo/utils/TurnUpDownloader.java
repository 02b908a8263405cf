package com.zalvizo.utils;

import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class TurnUpDownloader extends AsyncTask<String, String, String> {

	private OnInstagramImageDownloaded oiid;
	
	public TurnUpDownloader(OnInstagramImageDownloaded oiid)
	{
		this.oiid = oiid;
	}
    
    /**
     * Before starting background thread
     * */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
	
	/**
     * Downloading file in background thread
     * */
    @Override
    protected String doInBackground(String... f_url) {
    	int count;
        
        try {
            // Only the first URL passed to execute is downloaded.
            URL url = new URL(f_url[0]);
            URLConnection connection = url.openConnection();
            connection.connect();
            // getting file length
            connection.getContentLength();

            // input stream to read file - with 8k buffer
            InputStream input = new BufferedInputStream(url.openStream(), 8192);

            // Output stream to write file
            OutputStream output = new FileOutputStream(Environment.getExternalStorageDirectory().toString()+"/igmixtapecover.jpg");

            byte data[] = new byte[1024];

            long total = 0;
            
            // Copies 1024-byte chunks until read returns -1 at end of stream.
            while ((count = input.read(data)) != -1) {
                total += count;
                output.write(data, 0, count);
            }

            output.flush();
            
            // closing streams
            output.close();
            input.close();

        } catch (Exception e) {
            Log.d("Error: ", String.valueOf(e.getMessage()));
            return null;
        }

        return Environment.getExternalStorageDirectory().toString()+"/igmixtapecover.jpg";
    }
	
   @Override
   protected void onProgressUpdate(String... progress) {
       
   }

   /**
    * After completing background task
    * **/
   @Override
   protected void onPostExecute(String file_url) {
       // Runs on the UI thread; a failed download (null) is not handed on.
       if (file_url != null)
           oiid.onImageDownloaded(file_url);
   }

}
