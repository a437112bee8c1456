/*
 * Runs one HTTP GET or form POST off the UI thread and reports the outcome to native code through
 * ALibJni.httpPushResult, tagged with the request's userData. Each path, whether an unknown verb,
 * a non-200 status, an empty body, a body or an exception, ends in such a report and returns null.
 * The client's connection manager is shut down in finally, whichever path is taken.
 */
package jp.co.obnonix.ALib;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class HttpTask extends AsyncTask<HttpRequest, Void, Void> {

	public static final int VERB_NONE = 0;
	public static final int VERB_GET = 1;
	public static final int VERB_POST = 2;

	@Override
	protected Void doInBackground(HttpRequest... params) {
		return executeRequest(params);
	}
	
    protected Void executeRequest( HttpRequest... params ) {
    	// Expects at least one request; only the first is used and any others are ignored.
    	HttpRequest httpRequest = params[0];
        HttpClient httpclient = new DefaultHttpClient();
        try {
        	HttpUriRequest request = null;
        	
        	if( httpRequest.verb == VERB_GET ) {
        		request = new HttpGet(httpRequest.url);
        	} else if( httpRequest.verb == VERB_POST ) {
        		request = new HttpPost(httpRequest.url);
        		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
        		// postParams is a flat, even-length array of alternating names and values, so
        		// {"a","1","b","2"} becomes the UTF-8 form body a=1&b=2.
        		for( int i = 0; i < httpRequest.postParams.length; i+=2 ) {
        			nameValuePairs.add( new BasicNameValuePair( httpRequest.postParams[i], httpRequest.postParams[i+1] ) );
        		}
                ((HttpPost)request).setEntity( new UrlEncodedFormEntity(nameValuePairs,"UTF-8") );
        	} else {
        		// An unknown verb reports an error with status 0 and no data.
        		DebugLog.error("HttpGetTask", "Invalid m_req.nVerb specified.");
        		ALibJni.httpPushResult(httpRequest.userData, -1, 0, null, 0);
        		return null;
        	}
            
        	// Headers
        	for( int i = 0; i < httpRequest.headers.length; i+=2 ) {
        		request.addHeader(httpRequest.headers[i],httpRequest.headers[i+1]);
        	}
            
            DebugLog.info("HTTP", request.getURI().toString());
            
            HttpResponse response = httpclient.execute(request);
            int statusCode = response.getStatusLine().getStatusCode();
            // A non-200 status falls through to the data-less report below; for example, a 404
            // reports (userData, 0, 404, null, 0).
            if (statusCode != HttpStatus.SC_OK) {
                DebugLog.error("HttpGetTask", "download failed");
             }
            else
            {
            	byte[] byteData = EntityUtils.toByteArray(response.getEntity());
            	
                // A 200 with an empty or null body is reported the same way as a non-200, with no
                // data.
                if(byteData != null && byteData.length > 0) {
                	DebugLog.info("HttpGetTask", "download success");
                    ALibJni.httpPushResult(httpRequest.userData, 0, statusCode, byteData, byteData.length);
                	return null;
                }
            }

            ALibJni.httpPushResult(httpRequest.userData, 0, statusCode, null, 0);
            return null;
        } catch (Exception e) {
        	DebugLog.verbose("HttpGet", e.getMessage());
        	// A failed exchange reports an error and a negative status.
        	ALibJni.httpPushResult(httpRequest.userData, -1, -1, null, 0);
        	return null;
        } 
        finally {
            // Runs after each return above, including the unknown-verb one, so the client is
            // closed on every path.
            httpclient.getConnectionManager().shutdown();
        }
    }
}
