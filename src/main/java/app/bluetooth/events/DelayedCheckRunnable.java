/*
 * When run, checks the owner's PlaylistState active flag and, only if it is set, dispatches an f_2
 * built with 1 for action 0 or with 22 for any other action, with null as the second argument.
 */
package app.bluetooth.events;

import app.state.PlaylistState;

import app.upgrade.RetrofitBuilder;

import androidx.appcompat.app.f_2;

import java.util.concurrent.atomic.AtomicBoolean;

public final class DelayedCheckRunnable implements Runnable {

    public final RetrofitBuilder owner;
    public final int action;

    public DelayedCheckRunnable(RetrofitBuilder owner, int action){
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (action){
            default:
                // The flag is read at run time, so a run after deactivation dispatches nothing.
                if(((AtomicBoolean)((PlaylistState)owner.state).active).get())
                    owner.dispatch(new f_2(22), null);
                break;
            case 0:
                if(((AtomicBoolean)((PlaylistState)owner.state).active).get())
                    owner.dispatch(new f_2(1), null);
                break;
        }
    }
}
