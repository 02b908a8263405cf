/*
 * Stores a user id on the device, reports it to a server, and starts indexing the music library.
 * SaveUserID writes the id to info/user.txt in the app's data directory, then sends the id, the
 * push APID and the device id through readJSONFeed, which blocks until the GET finishes. After
 * that it starts a thread that runs the library indexer. ReadFromFile and readJSONFeed both join
 * lines without separators and return partial or empty text on failure. The Activity given to the
 * constructor must be non-null before SaveUserID runs.
 */
package com.zalvizo.biz;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.zalvizo.utils.MediaLibIndexer;
import com.urbanairship.push.PushManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class MixtapeUser {
	
		public Activity myActivity = null;
		
		public MixtapeUser ( Activity ma ) {
			myActivity = ma;
		}
		
		/**
		 * Reads a file from the app's assets folder; filePath is relative to that folder, not to
		 * the file system.
		 */
		public String ReadFromFile(String filePath, Context cxt ) {
		    StringBuilder ReturnString=new StringBuilder();
		    InputStream fIn=null;
		    InputStreamReader isr=null;
		    BufferedReader input=null;
	        try {
	            fIn = cxt.getResources().getAssets().open(filePath);
	            isr = new InputStreamReader(fIn);
	            input = new BufferedReader(isr);
	            String line = "";
	            // readLine drops line terminators, so "a\nb" comes back as "ab"; a missing asset
	            // or read error returns whatever was appended so far, possibly "".
	            while ((line=input.readLine()) != null) {
	                ReturnString.append(line);
	            }
	        }
	        catch (Exception e) {
	            e.getMessage();
	        }
	        finally {
	            try {
	                if (isr != null)
	                    isr.close();    
	                if (fIn != null)
	                    fIn.close();    
	                if (input != null)
	                    input.close();
	            }
	            catch (Exception e2) {
	                e2.getMessage();
	            }
	        }         
	        return ReturnString.toString();     
		}
		
		/**
		 * Performs a synchronous GET and blocks the caller until the body is read.
		 */
		public String readJSONFeed(String URL) {
			 StringBuilder stringBuilder = new StringBuilder();
			 HttpClient client  = new DefaultHttpClient();
			 HttpGet httpGet = new HttpGet(URL);
			 try{
			   HttpResponse response = client.execute(httpGet);
			   StatusLine statusLine = response.getStatusLine();
			   int statusCode = statusLine.getStatusCode();
			   // Only a 200 body is kept; any other status, or a protocol or IO error, returns an
			   // empty string.
			   if(statusCode == 200){
			     HttpEntity entity = response.getEntity();
			     InputStream inputStream = entity.getContent();
			     BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
			     String line;
			     while((line = reader.readLine()) != null){
			       stringBuilder.append(line);
			     }
			     reader.close();
			   }else{
			     Log.e( "TurnUpJavascriptReader", "Failed to download file");
			   }
			 }catch(ClientProtocolException e){
			   e.printStackTrace();
			 }catch(IOException e){
			   e.printStackTrace();
			 }
			 // Reached on every path because both exception types are caught above, so the
			 // client's connections are always released.
			 client.getConnectionManager().shutdown();
			 return stringBuilder.toString();
		}
		
		public void SaveUserID ( String userid ) {
			  try {
		  		   Log.d ( "TurnUpJavascriptReader", "SaveUserID called:  " + userid );
				   // mkdir creates only the last directory level, which is enough because dataDir
				   // already exists.
				   File infoDir = new File(myActivity.getApplicationInfo().dataDir + "/info");
				   if ( !infoDir.exists() ) {
					   infoDir.mkdir();
				   }
				   File userFile = new File(infoDir, "user.txt");
				   if ( !userFile.exists() ) {
					   userFile.createNewFile();
				   }
				   // FileOutputStream truncates the file, so it holds only the most recent id; a
				   // failure here is only logged, and the server report below still runs.
				   FileOutputStream fos = new FileOutputStream( userFile );
				   fos.write(userid.getBytes());
				   fos.flush();
				   fos.close();
			  }
			  catch ( Exception e ) {
				  e.printStackTrace();
			  }
			    String AIS = PushManager.shared().getAPID();
			    Log.e( "TurnedUpApplication", "App / APID: " + AIS );
			    TelephonyManager tm = (TelephonyManager) myActivity.getSystemService(Context.TELEPHONY_SERVICE);
			    String UDID = tm.getDeviceId();
			    // A missing or empty device id is sent as the text "null", so the udid parameter
			    // is never blank.
			    if ( UDID == null || UDID.isEmpty() )
			    	UDID = "null";
			    // The host comes from the turnedup.server system property, with a fixed fallback;
			    // Uri.encode keeps spaces or '&' in any value from splitting the query.
			    String serverURL = "http://" + System.getProperty("turnedup.server", "203.0.113.10") + "/api/v1/urbanairship/update_user_info_ais.php?udid=" + Uri.encode(UDID) + "&uaid=" + Uri.encode(AIS) + "&userid=" + Uri.encode(userid);
			    Log.d (  "TurnUpJavascriptReader", "URL: " + serverURL );
			    // The response text is ignored; the request is made only for its effect on the
			    // server.
			    readJSONFeed (serverURL);
			    
			    // Index the user's library
				Thread thread = new Thread()
				{
				    @Override
				    public void run() {
				    	MediaLibIndexer mli = new MediaLibIndexer( myActivity );
				    	mli.indexExistingMusic();
				    }
				};

				thread.start();		    		    
		}
}
