package jp.co.obnonix.gurunyagatw2;

//These class are just dummy of Android original 
public final class R
{
}
