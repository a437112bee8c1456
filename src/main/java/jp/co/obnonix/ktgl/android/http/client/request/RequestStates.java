/*
 * Holds a Post owner and defines three integer request states: idle 0, running 1 and done 2.
 */
package jp.co.obnonix.ktgl.android.http.client.request;

public class RequestStates
{
    public RequestStates (Post owner)
    {
        owner_ = owner;
    }

    static final int STATE_IDLE = 0;
    static final int STATE_RUNNING = 1;
    static final int STATE_DONE = 2;

    final Post owner_;
}
