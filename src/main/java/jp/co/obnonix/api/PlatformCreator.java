/*
 * Maps a platform type to a new SDK instance. FACEBOOK, GOOGLE and FRIDAY each get their own
 * class; TCI, QIHOO_360 and BAIDU fall to the default branch, which logs an error and returns
 * null, so callers must allow a null result.
 */
package jp.co.obnonix.api;

import android.util.Log;

import jp.co.obnonix.api.tw.FacebookSDK;
import jp.co.obnonix.api.tw.FridaySDK;
import jp.co.obnonix.api.tw.GoogleSDK;

public class PlatformCreator {

    public static IPlatformSDK create(PlatformConfig.Type eType) {
        IPlatformSDK oInstance = null;

        switch (eType) {
            case FACEBOOK:
                Log.d("PlatformCreator", "FacebookSDK");
                oInstance = new FacebookSDK();
                break;
            case GOOGLE:
                Log.d("PlatformCreator", "GoogleSDK");
                oInstance = new GoogleSDK();
                break;
            case FRIDAY:
                Log.d("PlatformCreator", "FridaySDK");
                oInstance = new FridaySDK();
                break;
            default:
                Log.e("PlatformCreator", "Error Invalid SDK");
        }

        return oInstance;
    }
}
