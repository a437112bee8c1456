/*
 * Static helpers that hand content to other apps through intents: a mail composer, LINE for text
 * or an image file, the Twitter web intent, and this library's TweetActivity and FBActivity
 * through intent extras. Attachments are resolved from file paths to file Uris, and failures are
 * logged through DebugLog. LINE failures also show a dialog posted to ALibJni.getHandler().
 */
package jp.co.obnonix.ALib;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SNSShareUtil {
	public static final String EXTERNAL_DATA_PATH = "/Android/data/jp.co.obnonix.gurunyagatw2/files";
	static final int REQUEST_CODE = 13;
	static final int STATE_NONE = 0;
	static final int STATE_SUCCESS = 1;
	
	private static final String LOG_TAG = "SNSMailUtil";
	
	/**
	 * Returns null for a path that is missing or names a directory; a null path throws
	 * NullPointerException from the File constructor.
	 */
	public static File getAttachmentFile(String path) {
		File attachmentFile = new File(path);
		if(attachmentFile.exists() && attachmentFile.isFile()) {
			return attachmentFile;
		} else {
			DebugLog.warning(LOG_TAG, "Attachment file is not exist.");
			return null;
		}
	}
	
	public static Uri getAttachmentUri(String path) {
		Uri 	attachmentUri = null;
		File 	attachmentFile = getAttachmentFile(path);
		if(attachmentFile != null) {
			attachmentUri = Uri.fromFile(attachmentFile);
		} else {
			// A missing file is therefore logged twice, once in getAttachmentFile and once here.
			DebugLog.warning(LOG_TAG, "Attachment file is not exist.");
		}
		return attachmentUri;
	}

	//メールアプリを呼び出す
	public static void sendMail(Context context, String subject,String text, String imagePath) {
		// imagePath is resolved unconditionally, so it must be non-null even when no attachment is
		// wanted.
		Uri imageUri = getAttachmentUri(imagePath);
		Intent intent = new Intent();
	    intent.setAction(Intent.ACTION_SENDTO);
	    // ACTION_SENDTO with a bare mailto: Uri limits the handlers to mail apps, and no recipient
	    // is filled in.
	    intent.setData(Uri.parse("mailto:"));
		if(subject != null) {
			intent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		}
		if(text != null) {
			intent.putExtra(android.content.Intent.EXTRA_TEXT, text);
		}
		if(imageUri != null) {
		    intent.putExtra(Intent.EXTRA_STREAM, imageUri);
		}
	    // ActivityNotFoundException is not caught here, so without a mail app it reaches the
	    // caller.
	    context.startActivity(intent);
	}

	//送信する文字列をURLエンコード
	//LINEアプリに文字列を送信
	public static void shareTextToLine(Context context,String shareMessage) {
		try {
			// The package lookup serves as the install check: it throws NameNotFoundException when
			// LINE is absent, before any intent is built.
			context.getPackageManager().getApplicationInfo("jp.naver.line.android", PackageManager.GET_META_DATA);
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("line://msg/text/" + URLEncoder.encode(shareMessage, "UTF-8")));
			context.startActivity(intent);
		} catch (PackageManager.NameNotFoundException e) {
		    showLineNotInstalledError(context);
		} catch(UnsupportedEncodingException e) {
			DebugLog.warning(LOG_TAG, "URLEncoder failed.");
		} catch (ActivityNotFoundException e) {
            showLineActivityNotFoundError(context);
        }
	}
	
	//LINEアプリに画像を送信	
	public static void shareImageToLine(Context context,String imagePath) {
		Uri imageUri = getAttachmentUri(imagePath);
		// An unresolved file ends the call quietly after the warnings.
		if(imageUri != null) {
			try {
				// This is the same install check as in shareTextToLine, but here
				// ActivityNotFoundException is not caught and reaches the caller.
				context.getPackageManager().getApplicationInfo("jp.naver.line.android", PackageManager.GET_META_DATA);
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("line://msg/image/" + imageUri.toString()));
				context.startActivity(intent);
			} catch (PackageManager.NameNotFoundException e) {
			    showLineNotInstalledError(context);
			}
		}
	}	
	
    private static void showLineNotInstalledError(Context context) {
        // You should have LINE
        DebugLog.warning(LOG_TAG, context.getString(R.string.snsshare_error_line_nolineapp));
        
        // The dialog appears only when that handler runs the posted runnable, not inside this
        // call.
        ALibJni.getHandler().post(new LineNotInstalledDialog(context));
    }

    private static void showLineActivityNotFoundError(Context context) {
        DebugLog.warning(LOG_TAG, context.getString(R.string.snsshare_error_line_sendtotype));
        
        ALibJni.getHandler().post(new LineActivityNotFoundDialog(context));
    }
    
    public static void shareTextToTwitter(Context context, String message) {
        try {
            // Encoding keeps the whole message inside the text parameter, so "a&b c" becomes
            // text=a%26b+c.
            String uriString = "https://twitter.com/intent/tweet?text=" + URLEncoder.encode(message, "UTF-8");
            Uri uri = Uri.parse(uriString);

            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);

        } catch(UnsupportedEncodingException e) {
            DebugLog.warning(LOG_TAG, "URLEncoder failed.");
        }        
    }
    
	//GUIをつけて、Twitterを呼び出す
    public static void startTweetActivity(Context context, String consumerKey,
            String consumerSecret, String body, String attachmentFile) {
        // The arguments travel as string extras under the keys below, and the receiving activity
        // must read them with the same names; a null argument is stored as a null extra.
        Intent intent = new Intent(context, TweetActivity.class);
        intent.putExtra("CS", consumerKey);
        intent.putExtra("CK", consumerSecret);
        intent.putExtra("body", body);
        intent.putExtra("attachmentFile", attachmentFile);
        context.startActivity(intent);
    }

    //GUIをつけて、FBを呼び出す
    public static void startFBActivity(Context context, String defaultStatus,
            String linkUrl, String imageUrl) {
        Intent intent = new Intent(context, FBActivity.class);
        intent.putExtra("DefaultStatus", defaultStatus);
        intent.putExtra("URLLink", linkUrl);
        intent.putExtra("ImageURL", imageUrl);
        context.startActivity(intent);
    }

}
