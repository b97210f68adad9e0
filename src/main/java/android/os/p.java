package android.os;

import android.content.ComponentName;
import android.content.ServiceConnection;

final class p
    implements ServiceConnection
{
    final RemoteControl a;

    private p(RemoteControl control)
    {
        a = control;
    }

    p(RemoteControl control, byte marker)
    {
        this(control);
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder)
    {
        (new Thread(new q(this, binder), "RC registration thread")).start();
    }

    @Override
    public final void onServiceDisconnected(ComponentName name)
    {
        synchronized(a)
        {
            a.p = null;
        }
    }
}
