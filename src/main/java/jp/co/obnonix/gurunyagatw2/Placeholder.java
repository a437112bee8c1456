/*
 * Empty final class with no members or behavior.
 */
package jp.co.obnonix.gurunyagatw2;

public final class Placeholder
{
}
