package jp.co.obnonix.gurunyagatw2;

/**
 * Has no members, so it holds no state and offers no behaviour.
 */
public final class Placeholder
{
}
