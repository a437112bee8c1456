/*
 * Scans a compiled XML resource with a pull parser and returns the text of the first string
 * element that has an attribute whose value is client_id. The loop tracks whether it is inside
 * such an element, takes the first text event there, and stops as soon as a value is found. It
 * returns null when resId is null, when no such element exists, or when parsing fails.
 */
package com.teltatro.friday.platform.util;

import android.content.Context;
import android.content.res.XmlResourceParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class XmlClientIdReader {
	public static String readClientId(
			Context ctx ,Integer resId)  {
		String clientId = null;
		if (resId != null) {
			XmlResourceParser parser = ctx.getResources().getXml(resId);
			if (parser == null) {
				throw new ExceptionInInitializerError("Resource friday_platform.xml is nullable!!");
			}
			try {
				// The first next() moves past the start-document event, so the loop begins at the
				// first real event.
				parser.next();
				int eventType = parser.getEventType();
				boolean isInClientIdTag = false;
				while (eventType != XmlResourceParser.END_DOCUMENT) {
					switch (eventType) {
					case XmlResourceParser.START_TAG:
						String name = parser.getName();
						if (name.equals("string")) {
							int attrCount = parser.getAttributeCount();
							if (attrCount > 0) {
								for (int i = 0 ;i < attrCount ;i++) {
									String attr = parser.getAttributeValue(i); 
									// Attribute values are compared, not names, so any attribute
									// equal to client_id marks the element.
									if (attr.equals("client_id")) {
										isInClientIdTag = true;
										break;
									}
								}
							}
						}
						break;
					case XmlResourceParser.TEXT:
						if (isInClientIdTag) {
							clientId = parser.getText();
						}
						break;
					case XmlResourceParser.END_TAG:
						if (isInClientIdTag) {
							isInClientIdTag = false;
							break;
						}
						break;
					}
					// Stopping at the first non-null text means a later matching element is never
					// read.
					if (clientId != null) {
						break;
					}
					eventType = parser.next();
				}
			} catch (XmlPullParserException e) {
			} catch (IOException e) {
			} finally {
				// The parser is closed on every exit path. A swallowed parse or I/O error leaves
				// the result null, because the loop stops as soon as a value is set.
				parser.close();
			}
		}
		return clientId;
	}
}
