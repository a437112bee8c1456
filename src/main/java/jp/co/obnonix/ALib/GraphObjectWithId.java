/*
 * Lets a GraphObject result be cast to a typed view that reads its id.
 */
package jp.co.obnonix.ALib;

import com.facebook.model.GraphObject;

interface GraphObjectWithId extends GraphObject {
	public String getId();
}
