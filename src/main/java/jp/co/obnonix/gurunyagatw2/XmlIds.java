/*
 * Holds a single fixed integer ID constant, named main.
 */
package jp.co.obnonix.gurunyagatw2;

public final class XmlIds {

	public static final int main = 2131427328;

}
