package jp.co.obnonix.gurunyagatw2;

/**
 * A single constant inlined into callers; rebuild them if the value of main changes.
 */
public final class XmlIds {

	public static final int main = 2131427328;

}
