/*
 * applyTo must run before readFrom on the same tracker, because applyTo computes the CookieOrigin
 * that readFrom uses to parse and validate Set-Cookie headers. If readFrom ran first, it would
 * pass a null origin. The CookieStore is shared across trackers, so every request in a session
 * sees cookies set by earlier responses.
 */
package jp.co.obnonix.ktgl.android.http.client.request;

import java.net.URI;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.co.obnonix.ktgl.android.util.UnityPlayerAdapter;

import org.apache.http.Header;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.cookie.Cookie;
import org.apache.http.cookie.CookieOrigin;
import org.apache.http.cookie.CookieSpec;
import org.apache.http.cookie.MalformedCookieException;
import org.apache.http.impl.cookie.DefaultCookieSpec;

/**
 * Carries a session's cookies across requests: applyTo adds the cookies that match the request,
 * readFrom keeps the ones its response sets. One tracker serves one request.
 */
final class RequestTracker
{
    RequestTracker (CookieStore session)
    {
        session_ = session;
    }

    final void applyTo (HttpUriRequest request)
    {
        URI uri = request.getURI();
        // A URI without an explicit port gives -1, so the scheme's default is used: 443 for an
        // https URI with no port, 80 for any other scheme.
        int port = uri.getPort();
        if (port < 0) {
            port = "https".equalsIgnoreCase(uri.getScheme()) ? 443 : 80;
        }
        // An empty path is treated as root, so a request to a bare host still matches cookies
        // whose path is /.
        String path = uri.getRawPath();
        if (path == null || path.length() == 0) {
            path = "/";
        }
        origin_ = new CookieOrigin(uri.getHost(), port, path, "https".equalsIgnoreCase(uri.getScheme()));

        // Expired cookies are purged before matching, so they are never sent.
        session_.clearExpired(new Date());
        List<Cookie> matched = new ArrayList<Cookie>();
        for (Cookie cookie : session_.getCookies()) {
            // The default spec compares domain, path and secure flag with the request's origin.
            if (spec_.match(cookie, origin_)) {
                matched.add(cookie);
            }
        }
        // No header is added when nothing matches; otherwise formatCookies turns the whole matched
        // list into Cookie headers.
        if (!matched.isEmpty()) {
            for (Header header : spec_.formatCookies(matched)) {
                request.addHeader(header);
            }
        }
    }

    final void readFrom (HttpResponseData response)
    {
        // Each header is parsed against this request's origin, so a cookie without a domain
        // attribute takes the request's host.
        for (Header header : response.findHeaders("Set-Cookie")) {
            try {
                for (Cookie cookie : spec_.parse(header, origin_)) {
                    // validate rejects a cookie whose attributes conflict with the origin, such as
                    // a domain that does not contain the request host. It throws, and the cookie
                    // is not stored.
                    spec_.validate(cookie, origin_);
                    // BasicCookieStore replaces any stored cookie with the same name, domain and
                    // path.
                    session_.addCookie(cookie);
                }
            } catch (MalformedCookieException e) {
                // A cookie the response set badly is dropped; the others are kept.
                UnityPlayerAdapter.e(e);
            }
        }
    }

    private final CookieStore session_;
    private final CookieSpec spec_ = new DefaultCookieSpec();
    /**
     * Set by applyTo; null until it runs.
     */
    private CookieOrigin origin_;
}
