/*
 * Delivers one fixed boolean to the owner task's callback each time it runs, so the result can be
 * handed over as a plain Runnable.
 */
package jp.co.obnonix.ALib;

class BooleanSetter implements Runnable
{
	final TweetMediaTask owner;
	final boolean value;
	
	BooleanSetter(TweetMediaTask owner, boolean value)
	{
		this.owner = owner;
		this.value = value;
	}

	@Override
	public void run() {
		owner.callback.onResult(value);
	}
}
