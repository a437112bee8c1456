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

/**
 * Runs one HTTP request and reports to native code through ALibJni.httpPushResult exactly once on
 * every path.
 */
public class HttpTask extends AsyncTask<HttpRequest, Void, Void> {

	public static final int VERB_NONE = 0;
	public static final int VERB_GET = 1;
	public static final int VERB_POST = 2;

	@Override
	protected Void doInBackground(HttpRequest... params) {
		return executeRequest(params);
	}
	
    protected Void executeRequest( HttpRequest... params ) {
    	// Only the first request passed to execute is used.
    	HttpRequest m_req = params[0];
        HttpClient httpclient = new DefaultHttpClient();
        try {
        	HttpUriRequest request = null;
        	
        	if( m_req.verb == VERB_GET ) {
        		request = new HttpGet(m_req.url);
        	} else if( m_req.verb == VERB_POST ) {
        		request = new HttpPost(m_req.url);
        		// POST parameters are a flat key/value array of even length. {"a","1","b","2"} is
        		// sent as a=1&b=2, form-encoded in UTF-8.
        		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
        		for( int i = 0; i < m_req.postParams.length; i+=2 ) {
        			nameValuePairs.add( new BasicNameValuePair( m_req.postParams[i+0], m_req.postParams[i+1] ) );
        		}
                ((HttpPost)request).setEntity( new UrlEncodedFormEntity(nameValuePairs,"UTF-8") );
        	} else {
        		// An unknown verb reports an error with status 0 and no data.
        		DebugLog.error("HttpGetTask", "Invalid m_req.nVerb specified.");
        		ALibJni.httpPushResult(m_req.userData, -1, 0, null, 0);
        		return null;
        	}
            
        	// Headers
        	for( int i = 0; i < m_req.headers.length; i+=2 ) {
        		request.addHeader(m_req.headers[i],m_req.headers[i+1]);
        	}
            
            DebugLog.info("HTTP", request.getURI().toString());
            
            HttpResponse response = httpclient.execute(request);
            int ret = response.getStatusLine().getStatusCode();
            // Only a 200 response with a non-empty body passes data back. Any other status, or an
            // empty 200, reports that status with null data.
            if (ret != HttpStatus.SC_OK) {
                DebugLog.error("HttpGetTask", "download failed");
             }
            else
            {
            	byte[] byteData = EntityUtils.toByteArray(response.getEntity());
            	
                if(byteData != null && byteData.length > 0) {
                	DebugLog.info("HttpGetTask", "download success");
                    ALibJni.httpPushResult(m_req.userData, 0, ret, byteData, byteData.length);
                	return null;
                }
            }

            ALibJni.httpPushResult(m_req.userData, 0, ret, null, 0);
            return null;
        } catch (Exception e) {
        	DebugLog.verbose("HttpGet", e.getMessage());
        	// A failed exchange reports an error and a negative status.
        	ALibJni.httpPushResult(m_req.userData, -1, -1, null, 0);
        	return null;
        } 
        finally {
            // Each task makes its own client, so its connections are released here on every path.
            httpclient.getConnectionManager().shutdown();
        }
    }
};
