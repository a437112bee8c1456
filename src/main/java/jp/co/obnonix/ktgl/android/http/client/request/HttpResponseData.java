/*
 * Captures an Apache HttpResponse as plain data: the status code, the fully read body bytes, and
 * the header names and values in two index-aligned arrays. If reading the body fails, the
 * constructor returns early, every field keeps its default and getErrorCode reports 6. Callers
 * must check getErrorCode before using the other getters.
 */
package jp.co.obnonix.ktgl.android.http.client.request;

import java.io.IOException;
import java.net.SocketException;

import jp.co.obnonix.ktgl.android.util.UnityPlayerAdapter;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

public final class HttpResponseData
{
    public HttpResponseData (HttpResponse response)
    {
        int statusCode = response.getStatusLine().getStatusCode();
        HttpEntity httpEntity = response.getEntity();
        Header[] headers = response.getAllHeaders();

        String[] headerNames = new String[headers.length];
        String[] headerValues = new String[headers.length];

        // Header i lands at index i in both arrays, so three headers give two arrays of length 3.
        for (int i = 0; headers.length != i; i++) {
            Header h = headers[i];
            headerNames[i] = h.getName();
            headerValues[i] = h.getValue();
        }

        byte[] body;
        try {
            body = EntityUtils.toByteArray(httpEntity);
        } catch (SocketException e) {
            UnityPlayerAdapter.e(e.getMessage());
            errorCode_ = 6;
            return;
        } catch (IOException e) {
            UnityPlayerAdapter.e(e);
            errorCode_ = 6;
            return;
        }

        // Fields are assigned only after the body has been read, so a failed read leaves status 0
        // and null body and header arrays.
        response_ = response;
        statusCode_ = statusCode;
        body_ = body;
        headerNames_ = headerNames;
        headerValues_ = headerValues;
        errorCode_ = 0;
    }

    public final int getStatusCode ()
    {
        return statusCode_;
    }

    public final byte[] getBody ()
    {
        return body_;
    }

    public final String[] getHeaderNames ()
    {
        return headerNames_;
    }

    public final String[] getHeaderValues ()
    {
        return headerValues_;
    }

    public final int getErrorCode ()
    {
        return errorCode_;
    }

    final Header[] findHeaders (String name)
    {
        Header[] ret = null;
        // response_ is still null when the body read failed, so in that case this returns null
        // rather than an empty array.
        if (response_ != null) {
            ret = response_.getHeaders(name);
        }

        return ret;
    }


    private HttpResponse response_ = null;
    private int statusCode_ = 0;
    private byte[] body_ = null;
    private String[] headerNames_ = null;
    private String[] headerValues_ = null;
    private int errorCode_ = 6;
}
