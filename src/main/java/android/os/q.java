package android.os;

final class q
    implements Runnable
{
    final p b_3;
    final IBinder a;

    q(p connection, IBinder binder)
    {
        b_3 = connection;
        a = binder;
    }

    @Override
    public final void run()
    {
        int result = 3;
        a_2 remote = b.a(a);
        b_3.a.q = remote;
        try
        {
            result = remote.a(b_3.a.l);
        }
        catch(SecurityException e)
        {
            result = 1;
        }
        catch(RemoteException e) { }
        catch(IllegalStateException e) { }
        catch(NullPointerException e) { }
        synchronized(b_3.a)
        {
            if(result == 0)
                b_3.a.p = remote;
            else
            {
                try
                {
                    b_3.a.m.unbindService(b_3.a.o);
                    RemoteControl.access$3800(b_3.a);
                }
                catch(IllegalArgumentException e) { }
            }
            if(b_3.a.l != null)
                b_3.a.l.c.a(result);
        }
    }
}
